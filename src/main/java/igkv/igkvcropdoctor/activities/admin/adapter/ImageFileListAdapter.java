/*
 * Lists attached files as thumbnails, where an entry can be an add-more tile instead of a file.
 * Binding picks the image for each entry: the add icon, a PDF icon, or a Picasso load from the
 * item's URI. Row taps and delete taps go to listener objects built from this adapter and the
 * item, and mListener holds the OnButtonClickListener on that same public adapter.
 */
package igkv.igkvcropdoctor.activities.admin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.admin.listeners.ImageDeleteClickListener;
import app.admin.listeners.ImageDeleteConfirmListener;
import app.admin.listeners.ImageRowClickListener;

import com.squareup.picasso.Picasso;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.common.FileUtils;
import igkv.igkvcropdoctor.activities.admin.model.ImagesFile;

import java.util.List;

public class ImageFileListAdapter extends RecyclerView.Adapter {
    public List<ImagesFile> images;
    public OnButtonClickListener mListener;
    public Context context;

    public ImageFileListAdapter(Context context, List<ImagesFile> images, OnButtonClickListener mListener) {
        this.images = images;
        this.mListener = mListener;
        this.context = context;
        Activity activity = (Activity) context;
    }

    /**
     * Callbacks for a tapped row and a tapped delete control, each given the affected item.
     */
    public interface OnButtonClickListener {
        void onClickRowItem(ImagesFile images);
        void onClickDeleteRowItem(ImagesFile images);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (images != null) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_file_list, parent, false);
        return new ImageHolder(view,null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) viewHolder;
            // Uses the holder's adapter position rather than the bind argument, and the title
            // logic below uses the same position.
            ImagesFile image = images.get(viewHolder.getAdapterPosition());
            ImageRowClickListener rowClickListener = new ImageRowClickListener(this, image);
            ((ImageHolder) viewHolder).itemView.setOnClickListener(rowClickListener);

            // An add-more entry shows only the add icon and hides the remove control, so it has no
            // delete tap.
            if (image.isAddMore()) {
                ((ImageHolder) viewHolder).image.setImageResource(R.drawable.ic_add_circle_24dp);
                ((ImageHolder) viewHolder).removeView.setVisibility(View.GONE);
            } else {
                String extension = FileUtils.getExtension(image.getFile_path());
                // Any extension other than ".pdf" is treated as an image and loaded with no
                // placeholder, center-cropped to fit the view. PDFs get a fixed icon.
                if (!extension.equals(".pdf")) {
                    Picasso.with(context).load(image.getImageUri()).noPlaceholder().centerCrop().fit().into(((ImageHolder) viewHolder).image);
                } else {
                    ((ImageHolder) viewHolder).image.setImageResource(R.drawable.ic_pdf_24dp);
                }
                ((ImageHolder) viewHolder).removeView.setVisibility(View.VISIBLE);
                ((ImageHolder) viewHolder).removeView.setOnClickListener(new ImageDeleteClickListener(this, image));
            }
            // The first entry's title is its file name. Every later entry is labelled with its
            // position number, so the entry at position 3 shows "3".
            if (viewHolder.getAdapterPosition() == 0) {
                ((ImageHolder) viewHolder).title.setText(image.getFile_name());
            } else {
                ((ImageHolder) viewHolder).title.setText(viewHolder.getAdapterPosition() + "");
            }
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public TextView removeView, title;
        public ImageView image;


        public ImageHolder(View view,ImageDeleteConfirmListener deleteConfirmListener) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            removeView = view.findViewById(R.id.tv_remove);
        }
    }
}
