/*
 * Shows the members of one team header, given as a ready list together with the header's id. The
 * id alone picks how each row looks. Header 1 shows the photo, the name and the designation on
 * separate lines. Any other header shows one line, "name (designation)", with no photo.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.Team_Member;

import java.util.List;

public class Team_Member_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    private final List<Team_Member> list;
    /**
     * Fixed for the life of the adapter. It selects the row layout branch in onBindViewHolder for
     * every item.
     */
    private final int Header_Main_Id;

    public Team_Member_List_Adapter(Context context, List<Team_Member> list, int Header_Main_Id) {
        this.context = context;
        this.list = list;
        this.Header_Main_Id = Header_Main_Id;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Team_Member member = list.get(position);
        // Both branches set the visibility of the designation and the thumbnail explicitly. A
        // recycled row therefore never keeps the other style's views. For example, a row shown
        // without a photo that is later bound under header 1 shows its photo again.
        if(Header_Main_Id==1)
        {
            ((ItemlListHolder) holder).name.setText(member.getTeam_Member_Name());
            ((ItemlListHolder) holder).desg.setText(member.getDesignation());

            ((ItemlListHolder) holder).desg.setVisibility(View.VISIBLE);

           // The image URL is the base URL with the member's stored path appended. noFade shows
           // the image without Picasso's fade-in.
           Picasso.with(context).load(config.BASE_URL+member.getProfile_Image_Path()).noFade().into( ((ItemlListHolder) holder).thumbnail);
            ((ItemlListHolder) holder).thumbnail.setVisibility(View.VISIBLE);

        }
        else {

            ((ItemlListHolder) holder).name.setText(member.getTeam_Member_Name() + " (" +member.getDesignation()+ ")");
            ((ItemlListHolder) holder).desg.setText("");
            ((ItemlListHolder) holder).desg.setVisibility(View.GONE);
            ((ItemlListHolder) holder).thumbnail.setVisibility(View.GONE);

        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_membe_list, parent, false);
        return new ItemlListHolder(view);
    }


    public static class ItemlListHolder extends RecyclerView.ViewHolder {
        private final TextView desg;
        private final ImageView thumbnail;
        private final TextView name;

        public ItemlListHolder(@NonNull final View itemView) {
            super(itemView);


            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            name = (TextView) itemView.findViewById(R.id.name);
            desg = (TextView) itemView.findViewById(R.id.desg);

        }
    }


}
