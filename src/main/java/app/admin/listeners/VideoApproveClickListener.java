/*
 * Passes a tap to the adapter's listener as onClickApprovedRejectRowItem, with the item this
 * listener was built for. The listener is read at tap time, and when none is set the tap does
 * nothing.
 */
package app.admin.listeners;

import android.view.View;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoAndNewsListForActionAdapter;
import igkv.igkvcropdoctor.activities.admin.model.VideosAndNews;

public final class VideoApproveClickListener implements View.OnClickListener {

    public final VideoAndNewsListForActionAdapter adapter;

    public final VideosAndNews videoAndNews;

    public VideoApproveClickListener(VideoAndNewsListForActionAdapter adapter, VideosAndNews videoAndNews) {
        this.adapter = adapter;
        this.videoAndNews = videoAndNews;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.mListener != null) {
            adapter.mListener.onClickApprovedRejectRowItem(videoAndNews);
        }
    }
}
