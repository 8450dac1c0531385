/*
 * MediaPlayer completion callback that moves the fragment's shared currentAudioIndex to the next
 * entry in audioList and starts it with playAudio, looping the list.
 */
package app.callevio;

import android.media.MediaPlayer;

import igkv.igkvcropdoctor.fragment.crop_variety_related.MusicPlayerViewFragment;

public class MusicCompletionListener
implements MediaPlayer.OnCompletionListener {
    public final MusicPlayerViewFragment fragment;

    public MusicCompletionListener(MusicPlayerViewFragment musicPlayerViewFragment) {
        this.fragment = musicPlayerViewFragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Advance to the next track, wrapping around to the first one
        if (++fragment.currentAudioIndex >= fragment.audioList.size()) {
            // With three tracks, finishing index 2 raises it to 3, which is not below size 3, so
            // playback restarts at index 0.
            this.fragment.currentAudioIndex = 0;
        }
        fragment.playAudio(fragment.currentAudioIndex);
    }
}
