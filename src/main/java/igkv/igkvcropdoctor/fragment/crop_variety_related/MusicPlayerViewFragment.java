/*
 * Plays a list of audio attachments with one MediaPlayer. playAudio resets the player and prepares
 * the new source asynchronously; the prepared listener then sizes the seek bar to the track's
 * duration and starts playback. A Runnable on the main-thread Handler copies the playing position
 * into currentPosition and the seek bar once per second. onDestroyView stops that loop and
 * releases the player. The public fields are shared with MusicCompletionListener and
 * MusicSeekBarListener, which are both given this fragment.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.callevio.MusicCompletionListener;
import app.callevio.MusicSeekBarListener;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;
import igkv.igkvcropdoctor.activities.crop_variety_related.model.Crop_Activity_Attachment;

import java.io.IOException;
import java.util.List;

/**
 * Plays a practice's audio recordings (argument "audio_list"), from the one at "position"; each
 * finished recording goes on to the next. The seek bar follows the playing position in ms.
 */
public class MusicPlayerViewFragment extends Fragment {
    public List<Crop_Activity_Attachment> audioList;
    /**
     * Index into audioList of the track last passed to playAudio.
     */
    public int currentAudioIndex;
    /**
     * Playback position in ms; playAudio sets it to zero and the progress loop updates it only
     * while the player is playing.
     */
    public long currentPosition;
    public MediaPlayer mediaPlayer;
    private TextView titleView, playPauseView;
    private SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 1000 ms while it stays posted; while paused it keeps ticking
     * without moving the seek bar.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()) {
                currentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
            }
            // Posted again whatever the player's state, so only removeCallbacks in onDestroyView
            // ends the loop.
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_player, container, false);
        titleView = rootView.findViewById(R.id.tv_audio_title);
        playPauseView = rootView.findViewById(R.id.tv_play_pause);
        seekBar = rootView.findViewById(R.id.seek_bar);
        // The list must hold Crop_Activity_Attachment items; the cast is unchecked, so a wrong
        // element type fails only when an item is read.
        audioList = (List<Crop_Activity_Attachment>) getArguments().getSerializable("audio_list");
        // A new player is created for each view; onDestroyView releases it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
        // Runs after prepareAsync finishes. The seek bar's max becomes the duration in ms, so
        // getCurrentPosition values map one to one; e.g. a 180000 ms track fills the bar at
        // 180000.
        mediaPlayer.setOnPreparedListener(mp -> {
            seekBar.setMax(mp.getDuration());
            mp.start();
            playPauseView.setText("❚❚");
        });
        seekBar.setOnSeekBarChangeListener(new MusicSeekBarListener(this));
        // Toggles on the player's own state: the label shows pause bars while playing and a play
        // arrow while paused.
        playPauseView.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseView.setText("▶");
            } else {
                mediaPlayer.start();
                playPauseView.setText("❚❚");
            }
        });
        // The index comes from the "position" argument and must lie within audioList, or
        // get(index) throws.
        playAudio(getArguments().getInt("position"));
        handler.post(progress);
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(R.string.audio_title);
        ((CalleVioDetailMainActivity) getActivity()).showUpButton();
        return rootView;
    }

    public void playAudio(int index) {
        // Updated first, so code reading currentAudioIndex sees the new track even while it is
        // still preparing.
        currentAudioIndex = index;
        currentPosition = 0;
        seekBar.setProgress(0);
        titleView.setText(audioList.get(index).getAttachmentTitle());
        try {
            // reset returns the player to the idle state that setDataSource needs, whether it was
            // playing, paused or finished.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioList.get(index).getAttachmentPath());
            // Returns at once; playback starts in the prepared listener, not here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On an IOException the message is shown in a toast, the player stays reset, and
            // nothing plays.
            Toast.makeText(getContext(), String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks are removed before release, so a pending tick cannot query a released
        // player.
        handler.removeCallbacks(progress);
        mediaPlayer.release();
    }
}
