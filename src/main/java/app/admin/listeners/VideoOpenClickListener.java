package app.admin.listeners;

import android.content.Intent;
import android.view.View;

import igkv.igkvcropdoctor.activities.NewsDetailActivity;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoAndNewsListForActionAdapter;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.response_model.get_news_res.News;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;

import java.util.Objects;

/**
 * Opens the item either as a YouTube video or as a news article, based on its video flag.
 */
public final class VideoOpenClickListener implements View.OnClickListener {

    public final VideoAndNewsListForActionAdapter adapter;

    public final VideosAndNews videoAndNews;

    public VideoOpenClickListener(VideoAndNewsListForActionAdapter adapter, VideosAndNews videoAndNews) {
        this.adapter = adapter;
        this.videoAndNews = videoAndNews;
    }

    @Override
    public final void onClick(View view) {
        VideoAndNewsListForActionAdapter adapter = this.adapter;
        VideosAndNews obj = this.videoAndNews;
        Objects.requireNonNull(adapter);
        // Only the exact string "Y" opens a video. Any other value, including lowercase "y", opens
        // the item as news. A null flag throws here.
        if (obj.getIsYouTubeVideo().equals("Y")) {
            Videos videos = new Videos(obj.getVideoPath(), obj.getTitle(), "", "", "", false);
            Intent intent = new Intent(adapter.context, DetailsActivity.class);
            intent.putExtra("model_obj", videos);
            adapter.context.startActivity(intent);
        } else {
            // parseInt throws NumberFormatException if the news id is not a whole number, and the
            // news screen is then not opened.
            News NewsObj = new News(
                    Integer.parseInt(obj.getNewsId()),
                    obj.getTitle(),
                    obj.getNews_Description(),
                    obj.getNewsImage(),
                    "", "",
                    obj.getCommentCount(),
                    obj.getCreatedDate(), obj.getCreatedBy());
            Intent i = new Intent(adapter.context, NewsDetailActivity.class);
            i.putExtra("news_obj", NewsObj);
            adapter.context.startActivity(i);
        }
    }
}
