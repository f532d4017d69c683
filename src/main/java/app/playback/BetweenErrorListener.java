package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import d.d.b.o;

public class BetweenErrorListener implements o.a {

    public final BetweenActivity activity;

    public BetweenErrorListener(BetweenActivity activity) {
        this.activity = activity;
    }
}
