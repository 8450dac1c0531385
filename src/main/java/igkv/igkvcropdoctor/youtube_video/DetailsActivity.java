/*
 * Shows one video's title, description and YouTube thumbnail. onCreate reads the Videos object
 * sent in the intent, puts its title on the action bar and in two text views, then initializes the
 * thumbnail view with the API key from VideoViewFragment. Only after that asynchronous
 * initialization succeeds is the loader given the video's id, so the thumbnail arrives later than
 * the text.
 */
package igkv.igkvcropdoctor.youtube_video;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;
import igkv.igkvcropdoctor.model.Videos;

/** A video's detail: its thumbnail, title and description (extra "model_obj"). */
public class DetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        // The starting intent must carry a Videos under "model_obj"; without it, video is null and
        // the next line throws.
        final Videos video = (Videos) getIntent().getSerializableExtra("model_obj");
        setTitle(video.getVideoTitle());
        ((TextView) findViewById(R.id.tv_title)).setText(video.getVideoTitle());
        ((TextView) findViewById(R.id.tv_description)).setText(video.getVideoDescription());
        ((YouTubeThumbnailView) findViewById(R.id.video_thumbnail_image_view)).initialize(VideoViewFragment.API_KEY,
                new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
                        // videoPath holds the YouTube video id, which the loader uses to fetch the
                        // thumbnail.
                        loader.setVideo(video.getVideoPath());
                    }

                    // Failure is ignored, so the thumbnail view simply stays without an image.
                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {
                    }
                });
    }
}
