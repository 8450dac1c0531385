/*
 * Opens a news item's video in DetailsActivity. It packs the item's id, video field, heading and
 * long description into a Videos object under "model_obj", the same key VideoOpenClickListener
 * uses for its YouTube rows.
 */
package app.admin.listeners;

import android.content.Intent;
import android.view.View;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoForYoutubeLisAdapter;
import igkv.igkvcropdoctor.model.Videos;
import igkv.igkvcropdoctor.response_model.get_news_res.News;
import igkv.igkvcropdoctor.youtube_video.DetailsActivity;

public final class YoutubeVideoOpenClickListener implements View.OnClickListener {

    public final VideoForYoutubeLisAdapter adapter;

    public final News news;

    public YoutubeVideoOpenClickListener(VideoForYoutubeLisAdapter adapter, News news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {
        // The news fields are read at tap time, not when the listener is built.
        adapter.context.startActivity(new Intent(adapter.context, DetailsActivity.class).
                putExtra("model_obj",
                        new Videos(news.getId(), news.getNewsVideo(), news.getNewsHeading(), news.getNewsLargeDescription())));
    }
}
