/*
 * Hands the item this listener was built for to the adapter's listener through
 * onClickDeleteRowItem. The deletion itself is left to that listener, and with no listener set the
 * tap has no effect.
 */
package app.admin.listeners;

import android.view.View;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoAndNewsListForActionAdapter;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;

public final class VideoDeleteClickListener implements View.OnClickListener {

    public final VideoAndNewsListForActionAdapter adapter;

    public final VideosAndNews videoAndNews;

    public VideoDeleteClickListener(VideoAndNewsListForActionAdapter adapter, VideosAndNews videoAndNews) {
        this.adapter = adapter;
        this.videoAndNews = videoAndNews;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.mListener != null) {
            adapter.mListener.onClickDeleteRowItem(videoAndNews);
        }
    }
}
