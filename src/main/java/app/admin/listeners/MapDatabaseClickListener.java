/*
 * Forwards a tap to the adapter's listener as onClickMapDataBase, with the video this listener was
 * built for.
 */
package app.admin.listeners;

import android.view.View;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoListForMapOurDatabaseAdapter;
import igkv.igkvcropdoctor.model.Videos;

public final class MapDatabaseClickListener implements View.OnClickListener {

    public final VideoListForMapOurDatabaseAdapter adapter;

    public final Videos video;

    public MapDatabaseClickListener(VideoListForMapOurDatabaseAdapter adapter, Videos video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time; when none is set, the tap does nothing.
        if (adapter.mListener != null) {
            adapter.mListener.onClickMapDataBase(video);
        }
    }
}
