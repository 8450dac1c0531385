/*
 * Lists news videos, each with a YouTube thumbnail, heading, comment count and a colored numbered
 * badge, and loads a news item's comments into a dialog. Thumbnail and comment taps go to listener
 * objects built from this adapter and the item. loadComments fetches comments through Retrofit and
 * fills the dialog's recyclerView with a NewReviewListAdapter, so callers must assign dialog and
 * recyclerView before calling it because it dereferences both. Badge colors cycle through a fixed
 * five-color palette by position.
 */
package igkv.igkvcropdoctor.activities.admin.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.admin.listeners.CommentOpenClickListener;
import app.admin.listeners.YoutubeVideoOpenClickListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.adapter.NewReviewListAdapter;
import igkv.igkvcropdoctor.common.AllApiActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;
import igkv.igkvcropdoctor.response_model.get_news_comment_res.NewsCommentListRes;
import igkv.igkvcropdoctor.response_model.get_news_comment_res.NewsCommentModel;
import igkv.igkvcropdoctor.response_model.get_news_res.News;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoForYoutubeLisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RVStudyMaterialListAdap";

    /**
     * Must not be null, because the item count reads its size directly.
     */
    public List<News> news;
    /**
     * Replaced by a new list on each successful loadComments response, and that list is handed to
     * the comment adapter.
     */
    public List<NewsCommentModel> comments;
    public Context context;
    /**
     * Shared across binds. Each bind overwrites it with that row's palette index, so after binding
     * it holds the index of the last bound row.
     */
    public int colorIndex;
    public long lastTapTime = 0;
    /**
     * Must hold a dialog that contains the shimmer view before loadComments runs.
     */
    public Dialog dialog;
    public String POST_TIME = null;
    public TextView sendCommentView;
    public EditText commentInput;
    public AppPreferences prefs;
    /**
     * The comment list inside the dialog. loadComments sets a new adapter on it, so it must be
     * assigned first.
     */
    public RecyclerView recyclerView;
    /**
     * Five badge colors, indexed by position modulo five.
     */
    public final int[] colors = new int[]{
            R.color.greenish,
            R.color.orange,
            R.color.colorAccent,
            R.color.end_color,
            R.color.green
    };

    public VideoForYoutubeLisAdapter(Context context, List<News> news) {
        this.context = context;
        this.news = news;
        this.prefs = new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_item, parent, false);
        return new VideoListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News video = news.get(position);
        ((VideoListHolder) holder).titleView.setText(video.getNewsHeading());
        ((VideoListHolder) holder).thumbnail.setOnClickListener(new YoutubeVideoOpenClickListener(this, video));
        // One listener instance serves both the count text and the icon, so both taps report the
        // same item.
        CommentOpenClickListener commentOpenClickListener = new CommentOpenClickListener(this, video);
        ((VideoListHolder) holder).commentCountView.setText(video.getComment());
        ((VideoListHolder) holder).commentCountView.setOnClickListener(commentOpenClickListener);
        ((VideoListHolder) holder).commentIcon.setOnClickListener(commentOpenClickListener);

        ((VideoListHolder) holder).thumbnail.initialize(VideoViewFragment.API_KEY, new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // The news video field is given to the loader as the YouTube video id.
                youTubeThumbnailLoader.setVideo(video.getNewsVideo());
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        // The loader is released after its first thumbnail or an error. Each bind
                        // initializes a new one.
                        youTubeThumbnailLoader.release();
                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                        Log.e(TAG, "Youtube Thumbnail Error");
                        youTubeThumbnailLoader.release();
                    }
                });

            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                // Initialization failure is only logged, and the thumbnail is left as it was.
                Log.e(TAG, "Youtube Initialization Failure");
            }
        });

        Resources resources = context.getResources();
        final int color;
        int view_count_color;
        GradientDrawable shape;
        // Both branches reduce to position modulo five. Positions past the palette wrap around, so
        // position 7 uses index 2 (the accent color) and position 4 uses the last color.
        if (position >= colors.length) {
            colorIndex = position % colors.length;
            color = ResourcesCompat.getColor(resources, colors[colorIndex], null);
            view_count_color = ResourcesCompat.getColor(resources, colors[colorIndex], null);
            shape = new GradientDrawable();
        } else {
            colorIndex = position;
            color = ResourcesCompat.getColor(resources, colors[colorIndex], null);
            view_count_color = ResourcesCompat.getColor(resources, colors[colorIndex], null);
            shape = new GradientDrawable();
        }
        // Fill and stroke use the same color and the stroke width is zero, so the oval shows only
        // its fill. The badge text is the position plus one, so the first row reads 1.
        shape.setColor(view_count_color);
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(0, color);

        ((VideoListHolder) holder).viewCountView.setBackground(shape);
        ((VideoListHolder) holder).viewCountView.setText("" + (position + 1));
        ((VideoListHolder) holder).viewCountView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        ((VideoListHolder) holder).viewCountView.setPadding(15, 5, 10, 5);
    }

    public static class VideoListHolder extends RecyclerView.ViewHolder {
        public TextView titleView, commentCountView, viewCountView;
        public YouTubeThumbnailView thumbnail;
        public ImageView commentIcon;

        public VideoListHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            commentCountView = (TextView) view.findViewById(R.id.tv_comment_count);
            commentIcon = (ImageView) view.findViewById(R.id.image_comment);
            thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.video_thumbnail_image_view);
            viewCountView = (TextView) view.findViewById(R.id.tv_vcount);
        }
    }

    /**
     * Shows the dialog's shimmer while fetching comments for the given news id, then replaces the
     * comment list and the recycler's adapter. It returns as soon as the call is queued. On
     * Android, Retrofit delivers the callbacks on the main thread, so they can update views.
     */
    public final void loadComments(String id) {
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) dialog.findViewById(R.id.shimmer_view_comments);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        AllApiActivity.getInstance().getApi().getNewsCommentList(id).enqueue(new Callback<NewsCommentListRes>() {
            @Override
            public void onResponse(Call<NewsCommentListRes> call, Response<NewsCommentListRes> response) {
                // Retrofit returns a null body for non-2xx codes; that is handled as a failure.
                if (response.body() == null) {
                    // Reusing onFailure hides the shimmer and logs the HTTP code as the message.
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                List<NewsCommentModel> commentModels = response.body().getIGKVDSSGetNewsCommentList();
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmerAnimation();
                // A fresh list is built on each response, so earlier comments are dropped rather
                // than merged.
                comments = new ArrayList<>();
                for (int i = 0; i < commentModels.size(); i++) {
                    // Only comments with a positive news id are kept, and entries with a zero or
                    // negative id are logged and skipped. Each kept entry is copied field by field
                    // into a new model.
                    if (commentModels.get(i).getNewsId() > 0) {
                        comments.add(
                                new NewsCommentModel(
                                        commentModels.get(i).getId(),
                                        commentModels.get(i).getNewsId(),
                                        commentModels.get(i).getUserId(),
                                        commentModels.get(i).getComment(),
                                        commentModels.get(i).getPostedBy(),
                                        commentModels.get(i).getPostedByName(),
                                        commentModels.get(i).getPostedDate()
                                )
                        );
                    } else {
                        Log.d("getNewsId", "" + commentModels.get(i).getNewsId());
                    }
                }
                // A new NewReviewListAdapter is set on each load instead of updating the previous
                // one.
                NewReviewListAdapter adapter = new NewReviewListAdapter(context, comments);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<NewsCommentListRes> call, Throwable t) {
                // On failure the previous comment list and adapter stay in place. Only the shimmer
                // is hidden and the message logged.
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmerAnimation();
                Log.d("JSON_error", "" + t.getMessage());
            }
        });
    }
}
