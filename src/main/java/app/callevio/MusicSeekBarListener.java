/*
 * Seek bar callback that moves the fragment's mediaPlayer to the position the user released the
 * thumb at, and records that position in currentPosition.
 */
package app.callevio;

import android.widget.SeekBar;

import igkv.igkvcropdoctor.fragment.crop_variety_related.MusicPlayerViewFragment;

public class MusicSeekBarListener
implements SeekBar.OnSeekBarChangeListener {
    public final MusicPlayerViewFragment fragment;

    public MusicSeekBarListener(MusicPlayerViewFragment musicPlayerViewFragment) {
        this.fragment = musicPlayerViewFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeking waits for the finger to lift, so dragging does not seek repeatedly. seekTo takes
     * milliseconds, so the bar's range must be in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.currentPosition = seekBar.getProgress();
        fragment.mediaPlayer.seekTo((int) fragment.currentPosition);
    }
}
