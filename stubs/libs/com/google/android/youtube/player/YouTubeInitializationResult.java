/* Stand-in for the YouTube Android Player API, which no registry serves (see YouTubeThumbnailView). */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, NETWORK_ERROR, INTERNAL_ERROR
}
