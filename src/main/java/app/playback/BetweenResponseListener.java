package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.BetweenActivity;

import d.d.b.o;

public class BetweenResponseListener implements o.b_2<String> {

    public final BetweenActivity activity;

    public BetweenResponseListener(BetweenActivity activity) {
        this.activity = activity;
    }
}
