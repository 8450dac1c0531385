/*
 * Opens a video-and-news row in its detail screen. Items flagged "Y" go to DetailsActivity as a
 * Videos object under "model_obj". All other items go to NewsDetailActivity as a News object under
 * "news_obj", rebuilt from the row's fields.
 */
package app.admin.listeners;

import android.content.Intent;
import android.view.View;

import igkv.igkvcropdoctor.activities.NewsDetailActivity;
import igkv.igkvcropdoctor.activities.admin.adapter.VideoAndNewsListForActionAdapter;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.response_model.get_news_res.News;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;

public final class VideoOpenClickListener implements View.OnClickListener {

    public final VideoAndNewsListForActionAdapter adapter;

    public final VideosAndNews videoAndNews;

    public VideoOpenClickListener(VideoAndNewsListForActionAdapter adapter, VideosAndNews videoAndNews) {
        this.adapter = adapter;
        this.videoAndNews = videoAndNews;
    }

    @Override
    public final void onClick(View view) {
        if (videoAndNews.getIsYouTubeVideo().equals("Y")) {
            // Only the video path and title are carried; the three string fields are left empty
            // and the flag is false.
            Videos videos = new Videos(videoAndNews.getVideoPath(), videoAndNews.getTitle(), "", "", "", false);
            Intent intent = new Intent(adapter.context, DetailsActivity.class);
            intent.putExtra("model_obj", videos);
            adapter.context.startActivity(intent);
        } else {
            // The news id is stored as text and parsed here, so a non-numeric id throws
            // NumberFormatException. Two of the News fields are passed as empty strings.
            News NewsObj = new News(
                    Integer.parseInt(videoAndNews.getNewsId()),
                    videoAndNews.getTitle(),
                    videoAndNews.getNews_Description(),
                    videoAndNews.getNewsImage(),
                    "", "",
                    videoAndNews.getCommentCount(),
                    videoAndNews.getCreatedDate(), videoAndNews.getCreatedBy());
            Intent i = new Intent(adapter.context, NewsDetailActivity.class);
            i.putExtra("news_obj", NewsObj);
            adapter.context.startActivity(i);
        }
    }
}
