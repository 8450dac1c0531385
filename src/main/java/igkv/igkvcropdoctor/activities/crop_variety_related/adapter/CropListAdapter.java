/*
 * Shows crops as tiles with a name and a Glide image, and sends a tap to a screen chosen by mode.
 * Mode 3 starts the CD_Crop_Problem_Type activity, and the other modes replace the hosting
 * activity's frameContainer with a fragment through the shared static open, which
 * CropGroupListAdapter also uses. CropHolder is shared with that adapter too.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.content.Context;
import android.content.Intent;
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
import igkv.igkvcropdoctor.activities.CD_Crop_Problem_Type;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CalleVioListFragment;
import igkv.igkvcropdoctor.fragment.crop_variety_related.CropPracticeListFragment;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.List;

/**
 * A grid of crop tiles; a tap opens, by mode, the crop's varieties (1), its package of practice
 * (2) or its problem types (3).
 */
public class CropListAdapter extends RecyclerView.Adapter<CropListAdapter.CropHolder> {
    private final Context context;
    private final List<DB_CD__Crop> crops;
    /**
     * 3 starts an activity, 1 picks CalleVioListFragment, and any other value picks
     * CropPracticeListFragment.
     */
    private final int mode;

    public CropListAdapter(Context context, List<DB_CD__Crop> crops, int mode) {
        this.context = context;
        this.crops = crops;
        this.mode = mode;
    }

    @NonNull
    @Override
    public CropHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CropHolder(LayoutInflater.from(context).inflate(R.layout.adapter_crop_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropHolder holder, int position) {
        final DB_CD__Crop crop = crops.get(position);
        holder.name.setText(crop.getCrop_Name());
        Glide.with(context).load(crop.getImage_Path()).placeholder(R.drawable.logoblur).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 3) {
                    // The crop goes as the "model_obj" extra of a new activity, and the return
                    // skips the fragment path.
                    context.startActivity(new Intent(context, CD_Crop_Problem_Type.class).putExtra("model_obj", crop));
                    return;
                }
                Bundle args = new Bundle();
                args.putSerializable("crop_Obj", crop);
                // For example, mode 2 opens CropPracticeListFragment with the crop under
                // "crop_Obj". Mode 1 opens CalleVioListFragment with the same argument.
                open(context, mode == 1 ? new CalleVioListFragment() : new CropPracticeListFragment(), args);
            }
        });
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    /** Shows the fragment in CalleVioDetailMainActivity's frame, one step back from the current one. */
    static void open(Context context, Fragment fragment, Bundle args) {
        // The arguments are attached before the transaction, so the fragment finds them when it is
        // created. The cast requires the context to be an AppCompatActivity whose layout has
        // frameContainer.
        fragment.setArguments(args);
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
    }

    /**
     * Package-private and static so CropGroupListAdapter can create and bind it as well.
     */
    static class CropHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        CropHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
