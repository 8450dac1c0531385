/*
 * Shows a problem's pictures as a row of thumbnails and reports the tapped thumbnail's index in
 * the caller's list. The receiver must index the same list in the same order for the index to
 * point at the right picture.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.model.DB_CD__Problem_Detail_Image;

import java.util.List;

/** The thumbnails under a problem's image pager; a tap shows that image in the pager. */
public class CD_Crop_Problem_Detail_Image_List_Adapter extends RecyclerView.Adapter<CD_Crop_Problem_Detail_Image_List_Adapter.ImageHolder> {
    private final Context context;
    private final List<DB_CD__Problem_Detail_Image> images;
    /**
     * The listener gets only an index, never the image itself, so it has to read the list it
     * handed to this adapter.
     */
    private final OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onClickCropProblemDetailImage(int positon);
    }

    public CD_Crop_Problem_Detail_Image_List_Adapter(Context context, List<DB_CD__Problem_Detail_Image> images,
                                                     OnButtonClickListener listener) {
        this.context = context;
        this.images = images;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cd_problem_detail_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        // The logoblur drawable stays in place until Glide has loaded the thumbnail.
        Glide.with(context).load(images.get(position).get_Image_Path_URL()).placeholder(R.drawable.logoblur).into(holder.image);
        // The listener is set on the image view rather than the whole item, so only taps on the
        // picture count.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's position at tap time. It stays correct
                // even after items before it were added or removed without a rebind.
                mListener.onClickCropProblemDetailImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_view);
        }
    }
}
