/*
 * Lists the attachments of a crop activity in a RecyclerView, each row with a title and a
 * YouTubeThumbnailView. The viewType passed to the constructor fixes the kind of attachment for
 * the whole list, not per row. A value of 2 loads a YouTube thumbnail using the attachment path as
 * the video id, 3 shrinks the view to an audio icon, and other values show only the title. Every
 * row's thumbnail gets an AttachmentItemClickListener that receives this adapter, the attachment
 * and the holder. The context must be an Activity, because binding reads the screen height through
 * its window manager.
 */
package igkv.igkvcropdoctor.activities.crop_variety_related.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import app.crop.variety.adapter.callbacks.AttachmentItemClickListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Activity_Attachment;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;

import java.util.List;

public class CropActivityAttachmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Crop_Activity_Attachment> attachments;
    /**
     * Kind of attachment shown by every row. onCreateViewHolder's own viewType argument shadows it
     * and is not used.
     */
    public int viewType;

    /**
     * Callback supplied through the constructor, implementing OnButtonClickListener.
     */
    public OnButtonClickListener mListener;
    public Context context;
    public Activity activity;

    public CropActivityAttachmentListAdapter(Context context, List<Crop_Activity_Attachment> attachments,
                                            int viewType, OnButtonClickListener listener) {
        this.attachments = attachments;
        this.viewType = viewType;
        this.mListener = listener;
        this.context = context;
        // Throws ClassCastException if a non-Activity context, such as the application context, is
        // passed.
        this.activity =(Activity) context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(attachments != null)
            return attachments.size();
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_crop_activity_attachment_list_item, parent, false);
        return new AttachmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AttachmentViewHolder) {
            // The item is looked up by the position argument.
            final Crop_Activity_Attachment attachment = attachments.get(position);
            // Screen height in pixels, used below to size the audio icon.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenHeight = displaymetrics.heightPixels;
            AttachmentViewHolder holder1 = (AttachmentViewHolder) holder;
            holder1.titleView.setText(attachment.getAttachmentTitle());
            // video attachments: load the YouTube thumbnail
            if(viewType == 2) {
                holder1.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Initialisation reports back through callbacks. The loader arrives in the success
                // callback, where the attachment path is set as the video to load.
                holder1.thumbnailView.initialize(VideoViewFragment.API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader thumbnailLoader) {
                        thumbnailLoader.setVideo(attachment.getAttachmentPath());
                        thumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                                // The loader is released once its thumbnail has loaded, or on a
                                // thumbnail error.
                                thumbnailLoader.release();
                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                Log.e("CropActivityListAdapter", "Youtube Thumbnail Error");
                                thumbnailLoader.release();
                            }
                        });
                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        // On failure the view is left without a thumbnail and only a log line is
                        // written.
                        Log.e("CropActivityListAdapter", "Youtube Initialization Failure");
                    }
                });
            }

            // audio attachments: show a small audio icon
            if(viewType == 3) {
                // The icon is a square at 5% of screen height, truncated to an int: on a screen
                // 1920 px tall it is 96 by 96 pixels.
                holder1.thumbnailView.getLayoutParams().width = (int)(0.05 * screenHeight);
                holder1.thumbnailView.getLayoutParams().height = (int)(0.05 * screenHeight);
                holder1.thumbnailView.setBackground(context.getResources().getDrawable(R.drawable.ic_audio_24));
            }
            // Set on every row whatever the viewType, so title-only rows also react to taps on the
            // thumbnail view.
            holder1.thumbnailView.setOnClickListener(new AttachmentItemClickListener(this,attachment, holder));
        }
    }

    /**
     * Single callback that whoever creates the adapter implements and passes in as listener.
     */
    public interface OnButtonClickListener {
        void onClickDismissDialog();
    }

    /**
     * Static, so holders keep no reference to the adapter. It caches the row's image, title and
     * video thumbnail views.
     */
    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public YouTubeThumbnailView thumbnailView;

        private AttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
            TextView descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            thumbnailView = (YouTubeThumbnailView)itemView.findViewById(R.id.video_thumbnail_image_view);
        }
    }
}
