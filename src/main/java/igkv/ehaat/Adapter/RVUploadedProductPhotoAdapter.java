/*
 * Shows the photos picked for saving as bare ImageViews. The row layout is row_product_photo, the
 * same one the product detail strip uses, and its root is the image itself. Each bind loads the
 * photo's URL with a placeholder.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import igkv.ehaat.Model.UploadedProductPhoto;
import igkv.ehaat.R;

import java.util.List;

/** The photos picked to be saved. */
public class RVUploadedProductPhotoAdapter extends RecyclerView.Adapter<RVUploadedProductPhotoAdapter.PhotoHolder> {
    public Activity context;
    public List<UploadedProductPhoto> photos;

    public RVUploadedProductPhotoAdapter(Activity context, List<UploadedProductPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getItemCount() {
        // Follows the list held by reference, so photos added by the caller appear after the
        // adapter is notified.
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Every bind loads the URL for this position into the recycled view, replacing its earlier
        // photo.
        Glide.with(context).load(photos.get(position).getPhotoUrl()).placeholder(R.drawable.product_preview).into(holder.photo);
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView photo;

        public PhotoHolder(View v) {
            super(v);
            // The cast needs the layout's root view to be an ImageView; no child lookup is done.
            photo = (ImageView) v;
        }
    }
}
