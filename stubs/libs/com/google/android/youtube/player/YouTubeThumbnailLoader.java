/*
 * Stand-in for the YouTube Android Player API, which no registry serves: loads the thumbnail
 * image of a video id into its YouTubeThumbnailView, from <server setting>youtube/vi/<id>/0.jpg.
 */
package com.google.android.youtube.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import igkv.igkvcropdoctor.db_config.config;

public class YouTubeThumbnailLoader {
    public enum ErrorReason { NETWORK_ERROR, UNKNOWN }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;
    private boolean released;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(final String videoId) {
        if (released) {
            throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(config.BASE_URL + "youtube/vi/" + videoId + "/0.jpg").openConnection();
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                bitmap = null;
            }
            final Bitmap loaded = bitmap;
            view.post(() -> {
                if (loaded != null) {
                    view.setImageBitmap(loaded);
                }
                if (listener != null) {
                    if (loaded != null) {
                        listener.onThumbnailLoaded(view, videoId);
                    } else {
                        listener.onThumbnailError(view, ErrorReason.NETWORK_ERROR);
                    }
                }
            });
        }).start();
    }

    public void release() {
        released = true;
    }
}
