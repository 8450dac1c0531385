/*
 * Lists videos as cards with a title, a description and a Glide-loaded thumbnail, plus a map
 * button for items not in the player list. When sizeCards is set, each card is resized from the
 * screen metrics. Card, title and thumbnail taps share one VideoItemClickListener, and the map
 * button gets a MapDatabaseClickListener. Both listeners are built from this adapter and the item.
 */
package igkv.igkvcropdoctor.activities.admin.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.admin.listeners.MapDatabaseClickListener;
import app.admin.listeners.VideoItemClickListener;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeThumbnailView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.model.Videos;

import java.util.List;

public class VideoListForMapOurDatabaseAdapter extends RecyclerView.Adapter {
    public List<Videos> videos;
    public OnButtonClickListener mListener;
    public Activity activity;
    public Context context;
    /**
     * When true, binds resize each card to a share of the screen size.
     */
    public boolean sizeCards;

    public VideoListForMapOurDatabaseAdapter(Context context, List<Videos> videos, OnButtonClickListener mListener, boolean sizeCards) {
        this.videos = videos;
        this.mListener = mListener;
        this.context = context;
        this. sizeCards=sizeCards;
        // The context is cast to Activity here, so a context that is not an Activity fails at
        // construction. The activity is needed to read display metrics.
        this.activity = (Activity) context;
    }

    /**
     * Callbacks for a video tap, which also passes the position, and for the map button.
     */
    public interface OnButtonClickListener {
        void onClickVideoList(int pos, Videos videos);
        void onClickMapDataBase(Videos videos);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (videos != null) {
            return videos.size();
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_for_map_database, parent, false);
        return new MapVideoHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The index is the bind position. A null entry binds nothing, so a recycled holder keeps
        // its previous content.
        Videos video = videos.get(i);
        if (video != null) {
            // Screen size is read on every bind from the activity's default display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Cards take 86% of the screen width and 25% of its height, truncated to whole pixels,
            // so a 1080 by 1920 screen gives 928 by 480 pixels. The layout params are changed in
            // place.
            if (sizeCards) {
                ViewGroup.LayoutParams params = ((MapVideoHolder) viewHolder).cardRoot.getLayoutParams();
                params.width = (int) (width * 0.86);
                params = ((MapVideoHolder) viewHolder).cardRoot.getLayoutParams();
                params.height = (int) (height * 0.25);
            }
            // A null title or description clears the text the view had.
            if (video.getVideoTitle() != null) {
                ((MapVideoHolder) viewHolder).titleView.setText(video.getVideoTitle().trim());
            } else {
                ((MapVideoHolder) viewHolder).titleView.setText("");
            }
            if (video.getVideoDescription() != null) {
                ((MapVideoHolder) viewHolder).descriptionView.setText(video.getVideoDescription().trim());
            } else {
                ((MapVideoHolder) viewHolder).descriptionView.setText("");
            }

            // Loads the image URL into the thumbnail view, which is an ImageView, showing the
            // blurred logo as placeholder, caching on disk, and skipping animation and transforms.
            DrawableRequestBuilder<String> builder = Glide
                    .with(context)
                    .load(video.getVideoImage())
                    .placeholder(context.getResources().getDrawable(R.drawable.logoblur))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .dontTransform();

            builder.into(((MapVideoHolder) viewHolder).thumbnail);

            // One listener, which also receives the holder, is shared by the card, the title and
            // the thumbnail.
            VideoItemClickListener videoClickListener = new VideoItemClickListener(this, viewHolder, video);
            ((MapVideoHolder) viewHolder).itemView.setOnClickListener(videoClickListener);
            ((MapVideoHolder) viewHolder).titleView.setOnClickListener(videoClickListener);
            ((MapVideoHolder) viewHolder).thumbnail.setOnClickListener(videoClickListener);

            // Player-list items hide the map button. All other items show it and attach a listener
            // for that item.
            if (!video.isPlayerList()) {
                ((MapVideoHolder) viewHolder).mapButton.setVisibility(View.VISIBLE);
                ((MapVideoHolder) viewHolder).mapButton.setOnClickListener(new MapDatabaseClickListener(this, video));
            } else
                ((MapVideoHolder) viewHolder).mapButton.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the card root used for resizing and the views filled on bind.
     */
    public static class MapVideoHolder extends RecyclerView.ViewHolder {
        public TextView titleView, descriptionView, mapButton;
        public YouTubeThumbnailView thumbnail;
        public CardView cardRoot;

        public MapVideoHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.video_title_label);
            descriptionView = view.findViewById(R.id.tvDesc);
            thumbnail = view.findViewById(R.id.video_thumbnail_image_view);
            cardRoot=view.findViewById(R.id.layout_card_root);
            mapButton = view.findViewById(R.id.tvMapToOurServer);

        }
    }
}
