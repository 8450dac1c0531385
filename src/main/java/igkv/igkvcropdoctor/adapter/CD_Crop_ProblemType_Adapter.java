/*
 * Shows crop problem types as tiles with a name and a Glide image. A tap only passes the chosen
 * type to the listener. The adapter keeps no selection and loads nothing itself, so the caller
 * decides what happens.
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
import igkv.igkvcropdoctor.model.DB_CD__Crop_Problem_Type;

import java.util.List;

/** The horizontal list of problem types; a tap picks the type whose problems are shown. */
public class CD_Crop_ProblemType_Adapter extends RecyclerView.Adapter<CD_Crop_ProblemType_Adapter.TypeHolder> {
    private final Context context;
    private final List<DB_CD__Crop_Problem_Type> types;
    /**
     * Called for every tile tap. The adapter never replaces it, so one listener serves the whole
     * list.
     */
    private final OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onClickCropProblemType(DB_CD__Crop_Problem_Type problemType);
    }

    public CD_Crop_ProblemType_Adapter(Context context, List<DB_CD__Crop_Problem_Type> types, OnButtonClickListener listener) {
        this.context = context;
        this.types = types;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cd_crop_problem_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        final DB_CD__Crop_Problem_Type type = types.get(position);
        holder.name.setText(type.get_Problem_Type_Name());
        // The placeholder shows while the image loads, or in its place if no image arrives.
        Glide.with(context).load(type.get_Image_Path_URL()).placeholder(R.drawable.logoblur).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is sent as it was bound, so the listener gets the exact list element
                // for this row.
                mListener.onClickCropProblemType(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Holds the image and name views for one tile.
     */
    static class TypeHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        TypeHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
