package app.playback;

import android.view.View;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;

public class PlayerUiUpdater implements Runnable {

    public final PlayVideoActivity activity;

    public PlayerUiUpdater(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();

        if (now - activity.lastInteractionTime > 3000L) { // Autohide controls

            if (! activity.locked) {

                if (activity.controlView != null) {
                    activity.controlView.b();
                }
                if (activity.topLayout != null) {
                    activity.topLayout.setVisibility(View.GONE);
                }
                if (activity.bottomLayout != null) {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
            } else {
                if (activity.lockButton != null) {
                    activity.lockButton.setVisibility(View.GONE);
                }
            }
        }
        activity.handler.postDelayed(this, 500);

        if (activity.playbackManager.getExoPlayer() != null) {
            // Detect playback state changes
            boolean playing = activity.playbackManager.getExoPlayer().h();
            if (playing != activity.playing) {
                activity.playing = activity.playbackManager.getExoPlayer().h();
                if (activity.i() != null) {
                    activity.i().a(activity.playbackManager.currentItem.title);
                }
                if (activity.playing) {
                    activity.playPauseButton.a(false);
                } else {
                    activity.playPauseButton.b(false);
                }
            }

            if (activity.timeBar != null) {
                // State 3 is the player's ready state.
                if (activity.displayedItem != activity.playbackManager.currentItem
                        && activity.playbackManager.getExoPlayer().l() == 3) {
                    // Detected item change, update duration bar
                    if (activity.i() != null) {
                        activity.i().a(activity.playbackManager.currentItem.title);
                    }
                    activity.displayedItem = activity.playbackManager.currentItem;
                    activity.timeBar.setDuration(activity.playbackManager.getExoPlayer().getDuration());
                }
                else if (! activity.playbackManager.ready) {
                    activity.timeBar.setPosition(activity.playbackManager.getExoPlayer().o());

                }
            }

            if (activity.currentIndex != activity.playbackManager.getCurrentIndex()) {
                activity.currentIndex = activity.playbackManager.getCurrentIndex();
                if (activity.currentIndex >= 0 && activity.currentIndex < activity.playbackManager.queue.size()) {
                    activity.queueAdapter.d(activity.currentIndex);
                }
            }

        }
    }
}
