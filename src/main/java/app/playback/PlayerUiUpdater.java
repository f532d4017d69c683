/*
 * Periodic task that keeps the player screen in step with the player. It hides the controls after
 * three seconds without interaction, shows play/pause changes on the button icon, updates the
 * title and time-bar duration when the current item changes, moves the time bar with playback and
 * scrolls the playlist to the playing entry. Each run schedules the next one 500 ms later on
 * controlsContainer.
 */
package app.playback;

import android.view.View;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;
import com.google.android.exoplayer2.Player;

public class PlayerUiUpdater implements Runnable {

    public final PlayVideoActivity activity;

    public PlayerUiUpdater(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();

        // If the last interaction was at 10,000 ms and now is 13,001 ms, the gap is 3,001, so the
        // controls hide; while the screen is locked only the unlock button is hidden.
        if (now - activity.lastInteractionTime > 3000L) { // Autohide controls

            if (! activity.locked) {

                if (activity.controlView != null) {
                    activity.controlView.hide();
                }
                if (activity.titleLayout != null) {
                    activity.titleLayout.setVisibility(View.GONE);
                }
                if (activity.bottomLayout != null) {
                    activity.bottomLayout.setVisibility(View.GONE);
                }
            } else {
                if (activity.unlockButton != null) {
                    activity.unlockButton.setVisibility(View.GONE);
                }
            }
        }
        // The next run is scheduled before the player checks, so the loop keeps running even while
        // no player exists.
        activity.controlsContainer.postDelayed(this, 500);

        if (activity.playbackManager.getExoPlayer() != null) {
            // Detect playback state changes
            boolean playing = activity.playbackManager.getExoPlayer().getPlayWhenReady();
            if (playing != activity.playing) {
                activity.playing = activity.playbackManager.getExoPlayer().getPlayWhenReady();
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(activity.playbackManager.currentItem.title);
                }
                if (activity.playing) {
                    activity.playPauseDrawable.transformToPause(false);
                } else {
                    activity.playPauseDrawable.transformToPlay(false);
                }
            }

            if (activity.timeBar != null) {
                // Waits for STATE_READY so that getDuration returns the new item's real length
                // instead of an unknown value.
                if (activity.displayedItem != activity.playbackManager.currentItem
                        && activity.playbackManager.getExoPlayer().getPlaybackState() == Player.STATE_READY) {
                    // Detected item change, update duration bar
                    if (activity.getSupportActionBar() != null) {
                        activity.getSupportActionBar().setTitle(activity.playbackManager.currentItem.title);
                    }
                    activity.displayedItem = activity.playbackManager.currentItem;
                    activity.timeBar.setDuration(activity.playbackManager.getExoPlayer().getDuration());
                }
                else if (! activity.playbackManager.ready) {
                    activity.timeBar.setPosition(activity.playbackManager.getExoPlayer().getCurrentPosition());

                }
            }

            if (activity.lastPlaylistIndex != activity.playbackManager.getCurrentIndex()) {
                activity.lastPlaylistIndex = activity.playbackManager.getCurrentIndex();
                // getCurrentIndex returns -1 without a service; such a value is recorded but the
                // list does not scroll to it.
                if (activity.lastPlaylistIndex >= 0 && activity.lastPlaylistIndex < activity.playbackManager.queue.size()) {
                    activity.playlistRecycler.scrollToPosition(activity.lastPlaylistIndex);
                }
            }

        }
    }
}
