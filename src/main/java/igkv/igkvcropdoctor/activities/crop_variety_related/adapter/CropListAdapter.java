package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.CD_Crop_Problem_Type;
import igkv.igkvcropdoctor.model.DB_CD__Crop;

import java.util.List;

/** A grid of crop tiles; what a tap opens depends on the mode (3: the crop's problem types). */
public class CropListAdapter extends RecyclerView.Adapter<CropListAdapter.CropHolder> {
    private final Context context;
    private final List<DB_CD__Crop> crops;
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
                context.startActivity(new Intent(context, CD_Crop_Problem_Type.class).putExtra("model_obj", crop));
            }
        });
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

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
