/*
 * Shows the photos picked for upload as fixed-height, centre-cropped image rows built in code.
 * Each photo is held as Base64 text in its model. It is decoded to a bitmap every time a row is
 * bound.
 */
package igkv.customhiring.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import igkv.customhiring.Model.UploadedProductPhoto;

/** The photos picked for upload, shown from their Base64 data. */
public class RVUploadedProductPhotoAdapter extends RecyclerView.Adapter<RVUploadedProductPhotoAdapter.PhotoHolder> {
    public Context context;
    public List<UploadedProductPhoto> photos;

    public RVUploadedProductPhotoAdapter(Context context, List<UploadedProductPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Height is 120dp converted to pixels, e.g. 240 px at density 2.0, so rows look the same
        // size across screens.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * context.getResources().getDisplayMetrics().density)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(4, 4, 4, 4);
        return new PhotoHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // The Base64 text is decoded again on every bind; no bitmap is cached.
        byte[] jpeg = Base64.decode(photos.get(position).getPhotoDataFromAddapter(), Base64.DEFAULT);
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
