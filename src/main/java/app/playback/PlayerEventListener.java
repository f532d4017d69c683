/*
 * Connects time-bar scrubbing to playback. Dragging sets the shared ready flag so the periodic UI
 * update leaves the bar alone, and releasing seeks the player to the chosen position.
 */
package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;

import com.google.android.exoplayer2.ui.TimeBar;

/**
 * Handles scrubbing on the playback time bar.
 */

public class PlayerEventListener implements TimeBar.OnScrubListener {

    public final PlayVideoActivity activity;

    public PlayerEventListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrubStart(TimeBar source, long position) {
        activity.showControls();
    }

    @Override
    public void onScrubMove(TimeBar source, long position) {
        activity.playbackManager.ready = true;
        activity.markInteraction();
    }

    @Override
    public void onScrubStop(TimeBar source, long position, boolean canceled) {
        // Seeks even when the scrub was canceled, then clears the flag so periodic position
        // updates resume.
        activity.playbackManager.getExoPlayer().seekTo(position);
        activity.timeBar.setPosition(position);
        activity.playbackManager.ready = false;
        if (canceled){
            activity.markInteraction();
        }
        else {
            activity.markInteraction();
        }
    }
}
