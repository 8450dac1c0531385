/*
 * Stand-in for the YouTube Android Player API, which no registry serves: an ImageView that shows a
 * video's thumbnail image, fetched from the thumbnail host (the app's server setting stands for it).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hands a loader for this view to the listener (on the UI thread, as the real API does). */
    public void initialize(String developerKey, final OnInitializedListener listener) {
        post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
            } else {
                listener.onInitializationSuccess(this, new YouTubeThumbnailLoader(this));
            }
        });
    }
}
