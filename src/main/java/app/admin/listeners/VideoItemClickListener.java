/*
 * Reports a tap on a video row to the adapter's listener, passing both the row's position and its
 * video.
 */
package app.admin.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import igkv.igkvcropdoctor.activities.admin.adapter.VideoListForMapOurDatabaseAdapter;
import igkv.igkvcropdoctor.model.Videos;

public final class VideoItemClickListener implements View.OnClickListener {

    public final VideoListForMapOurDatabaseAdapter adapter;

    public final RecyclerView.ViewHolder viewHolder;

    public final Videos video;

    public VideoItemClickListener(VideoListForMapOurDatabaseAdapter adapter, RecyclerView.ViewHolder viewHolder, Videos video) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.mListener != null) {
            // The position is read from the holder at tap time rather than fixed at binding, so it
            // follows later inserts and removals. It is RecyclerView.NO_POSITION when the holder
            // is no longer bound.
            adapter.mListener.onClickVideoList(viewHolder.getAdapterPosition(), video);
        }
    }
}
