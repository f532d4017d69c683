package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;

import d.j.b.c.n0.h;

/**
 * Handles scrubbing on the playback time bar.
 */

public class PlayerEventListener implements h.a {

    public final PlayVideoActivity activity;

    public PlayerEventListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h source, long position) {
        PlayVideoActivity.showControls(activity);
    }

    @Override
    public void b(h source, long position) {
        activity.playbackManager.ready = true;
        activity.refreshControls();
    }

    @Override
    public void a(h source, long position, boolean canceled) {
        activity.playbackManager.getExoPlayer().b.a(position);
        activity.timeBar.setPosition(position);
        if (canceled){
            activity.refreshControls();
        }
        else {
            activity.refreshControls();
        }
    }
}
