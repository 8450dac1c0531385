/*
 * Shows problems as cards of a name and an image, and passes the tapped problem to the screen's
 * listener. The caller owns both the list and the RecyclerView. The adapter reads the list when it
 * binds a card and again when a card is tapped, so any change to the list must be followed by a
 * notify call for the cards to match it.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.model.DB_CD__Problem;

import java.util.List;

/** The grid of a problem type's problems; a tap opens the problem's detail. */
public class CD_Crop_Problem_Adapter extends RecyclerView.Adapter<CD_Crop_Problem_Adapter.ProblemHolder> {
    private final Context context;
    private final List<DB_CD__Problem> problems;
    private final OnButtonClickListener mListener;
    /**
     * This is the list the adapter is set on. It is used only to turn a tapped card back into its
     * index at tap time.
     */
    private final RecyclerView recyclerView;

    public interface OnButtonClickListener {
        void onClickCropProblem(DB_CD__Problem problems);
    }

    public CD_Crop_Problem_Adapter(Context context, List<DB_CD__Problem> problems, OnButtonClickListener listener,
                                   RecyclerView recyclerView) {
        this.context = context;
        this.problems = problems;
        this.mListener = listener;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ProblemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProblemHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cd_crop_problem_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemHolder holder, int position) {
        holder.name.setText(problems.get(position).get_Problem_Name());
        // Glide shows the logoblur drawable until the problem's image arrives. Loading into a
        // recycled holder's view replaces that view's earlier request.
        Glide.with(context).load(problems.get(position).get_Image_Path_URL()).placeholder(R.drawable.logoblur).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from the RecyclerView at tap time, not from the captured
                // position. A card that has moved since binding therefore still reports the
                // problem it now shows.
                mListener.onClickCropProblem(problems.get(recyclerView.getChildAdapterPosition(v)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }

    /**
     * Finds the card's image and name views once, so each bind reuses them without another lookup.
     */
    static class ProblemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ProblemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
