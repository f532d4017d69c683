/*
 * Maps user drags on the volume seek bar onto the music stream volume and marks the interaction so
 * the controls stay visible.
 */
package app.playback;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayVideoActivity activity;

    public VolumeSeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int stream = AudioManager.STREAM_MUSIC;
            int flags = 0;
            int volume = activity.getCurrentVolume();
            // Equal values count as a raise: with volume 7, progress 7 or 9 raises and progress 5
            // lowers.
            int dir = progress >= volume ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;

            if (audioManager != null) {
                try {
                    // One step in the drag direction comes first, then the absolute set below
                    // fixes the final level at the progress value, in stream index units.
                    audioManager.adjustStreamVolume(stream, dir, flags);
                } catch (Throwable ignored) {
                }
            }

            // Failures from either call are ignored, so a refused change does not stop the drag.
            if (audioManager != null) {
                try {
                    audioManager.setStreamVolume(stream, progress, flags);
                } catch (Throwable ignored) {
                }
            }
            this.activity.markInteraction();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
