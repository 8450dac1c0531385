/*
 * Lists videos and news items for an admin action screen, showing each item's title, publish
 * status and thumbnail, with approve/reject and delete controls. The thumbnail comes from the
 * YouTube thumbnail API for YouTube videos and from Glide with a placeholder otherwise. The
 * actionCode, set once for the whole adapter, decides which controls are visible and how the
 * approve/reject button is labelled. Button and row taps go to listener objects built from this
 * adapter and the bound item.
 */
package igkv.igkvcropdoctor.activities.admin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.admin.listeners.VideoApproveClickListener;
import app.admin.listeners.VideoDeleteClickListener;
import app.admin.listeners.VideoOpenClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;

import java.util.List;

public class VideoAndNewsListForActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoAndNewsListForActi";

    public List<VideosAndNews> videos;
    public Context context;
    /**
     * Fixed for the adapter's lifetime. onBindViewHolder switches on it, so it must not be null.
     */
    public String actionCode;
    /**
     * Callback contract for delete and approve/reject, held publicly on the adapter that the click
     * listeners receive.
     */
    public OnButtonClickListener mListener;


    public VideoAndNewsListForActionAdapter(Context context, List<VideosAndNews> videos, String actionCode, OnButtonClickListener mListener) {
        this.context = context;
        this.videos = videos;
        this.actionCode = actionCode;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_and_news_for_action_list, parent, false);
        return new VideoListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideosAndNews video = videos.get(position);
        ((VideoListHolder) holder).titleLabel.setText(video.getTitle());
        ((VideoListHolder) holder).approveStatus.setText(video.getPublishStatus());
        // The status badge is green only when Is_Publish is exactly "Y". Any other value,
        // including lowercase, gets the dark orange background.
        if (video.getIs_Publish().equals("Y")) {
            ((VideoListHolder) holder).approveStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else {
            ((VideoListHolder) holder).approveStatus.setBackgroundColor(context.getResources().getColor(R.color.orange_dark));
        }
        // Only an exact "Y" takes the YouTube path, and the item's video path is handed to the
        // loader as the YouTube video id.
        if (video.getIsYouTubeVideo().equals("Y")) {
            ((VideoListHolder) holder).thumbnail.initialize(VideoViewFragment.API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    youTubeThumbnailLoader.setVideo(video.getVideoPath());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            // The loader is released once its thumbnail arrives or fails. Every bind
                            // calls initialize again and gets a new loader.
                            youTubeThumbnailLoader.release();
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            // Failures are logged, and a failed thumbnail's loader is released.
                            Log.e(TAG, "Youtube Thumbnail Error");
                            youTubeThumbnailLoader.release();
                        }
                    });

                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                    // On initialization failure only a log line is written, and the thumbnail
                    // keeps whatever image the recycled view already had.
                    Log.e(TAG, "Youtube Initialization Failure");
                }
            });
            ((VideoListHolder) holder).typeIcon.setImageResource(R.drawable.ic_play_button_24);
        } else {
            ((VideoListHolder) holder).typeIcon.setImageResource(R.drawable.ic_image_24);
            // YouTubeThumbnailView is an ImageView, so Glide loads the news image into the same
            // view. The blurred logo shows until the image arrives, and both source and result are
            // cached on disk.
            Glide
                    .with(context)
                    .load(video.getNewsImage())
                    .placeholder(context.getResources().getDrawable(R.drawable.logoblur))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .dontTransform()
                    .into(((VideoListHolder) holder).thumbnail);
        }
        Log.d(TAG, "onBindViewHolder:11111111 " + actionCode);
        // Codes other than A, D, N and P match no case and leave button visibility as the recycled
        // holder last had it. Listeners are attached to both buttons after the switch whatever
        // their visibility.
        switch (actionCode) {
            // A shows both buttons. The approve/reject label depends on Is_Publish: "N" offers
            // "Approved", and any other value offers "Reject".
            case "A":
                ((VideoListHolder) holder).approveRejectButton.setVisibility(View.VISIBLE);
                ((VideoListHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                if (!video.getIs_Publish().equals("N")) {
                    ((VideoListHolder) holder).approveRejectButton.setText("Reject");
                } else {
                    ((VideoListHolder) holder).approveRejectButton.setText("Approved");
                }
                break;
            // D shows the delete button alone.
            case "D":
                ((VideoListHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                ((VideoListHolder) holder).approveRejectButton.setVisibility(View.GONE);
                break;
            // N hides both buttons.
            case "N":
                ((VideoListHolder) holder).approveRejectButton.setVisibility(View.GONE);
                ((VideoListHolder) holder).deleteButton.setVisibility(View.GONE);
                break;
            // P shows approve/reject without delete and labels it by the same rule as A.
            case "P":
                ((VideoListHolder) holder).approveRejectButton.setVisibility(View.VISIBLE);
                ((VideoListHolder) holder).deleteButton.setVisibility(View.GONE);
                if (video.getIs_Publish().equals("N")) {
                    ((VideoListHolder) holder).approveRejectButton.setText("Approved");
                } else {
                    ((VideoListHolder) holder).approveRejectButton.setText("Reject");
                }
                break;
        }

        ((VideoListHolder) holder).deleteButton.setOnClickListener(new VideoDeleteClickListener(this, video));
        ((VideoListHolder) holder).approveRejectButton.setOnClickListener(new VideoApproveClickListener(this, video));
        ((VideoListHolder) holder).itemView.setOnClickListener(new VideoOpenClickListener(this, video));

    }

    /**
     * Holds the row views. The thumbnail view is used for both item kinds.
     */
    public static class VideoListHolder extends RecyclerView.ViewHolder {
        public TextView titleLabel, approveStatus, deleteButton, approveRejectButton;
        public YouTubeThumbnailView thumbnail;
        public ImageView typeIcon;

        public VideoListHolder(View view) {
            super(view);
            titleLabel = (TextView) view.findViewById(R.id.video_title_label);
            thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.video_thumbnail_image_view);
            approveStatus = view.findViewById(R.id.tv_approve_status);
            approveRejectButton = view.findViewById(R.id.tv_btn_approved_reject);
            deleteButton = view.findViewById(R.id.tv_delete_news);
            typeIcon = view.findViewById(R.id.image_video_or_image);
        }
    }

    /**
     * Callbacks for the delete and approve/reject taps, each given the affected item.
     */
    public interface OnButtonClickListener {
        void onClickDeleteRowItem(VideosAndNews videos);

        void onClickApprovedRejectRowItem(VideosAndNews videos);
    }

}
