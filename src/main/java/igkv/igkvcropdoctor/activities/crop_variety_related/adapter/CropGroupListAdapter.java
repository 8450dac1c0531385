/*
 * Shows crop groups as tiles, reusing CropListAdapter's CropHolder and its item layout. Each tile
 * gets the group name and a Glide image with a placeholder. A tap stores the group in a Bundle and
 * hands a new CropListFragment to CropListAdapter.open, which swaps it into the activity's frame.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CropListFragment;
import igkv.igkvcropdoctor.model.DB_CD__Crop_Group;

import java.util.List;

/** The crop group tiles; a tap opens the group's crops (CropListFragment, argument "crop_group_Obj"). */
public class CropGroupListAdapter extends RecyclerView.Adapter<CropListAdapter.CropHolder> {
    /**
     * This must be an AppCompatActivity, because CropListAdapter.open casts it to reach the
     * fragment manager.
     */
    private final Context context;
    private final List<DB_CD__Crop_Group> groups;

    public CropGroupListAdapter(Context context, List<DB_CD__Crop_Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    @NonNull
    @Override
    public CropListAdapter.CropHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same layout and holder as the crop list, so the group tiles look like crop
        // tiles.
        return new CropListAdapter.CropHolder(LayoutInflater.from(context).inflate(R.layout.adapter_crop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropListAdapter.CropHolder holder, int position) {
        final DB_CD__Crop_Group group = groups.get(position);
        holder.name.setText(group.getName());
        Glide.with(context).load(group.getImage_Path()).placeholder(R.drawable.logoblur).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // putSerializable only accepts a Serializable, so DB_CD__Crop_Group must be one.
                // The fragment reads the group back under this key.
                args.putSerializable("crop_group_Obj", group);
                // Each tap builds a new fragment and adds a back-stack entry.
                CropListAdapter.open(context, new CropListFragment(), args);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
