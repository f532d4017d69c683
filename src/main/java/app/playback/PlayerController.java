package app.playback;

import android.content.Context;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;

import d.j.b.c.e_2;
import d.j.b.c.m0.a;
import d.j.b.c.m0.c_2;
import d.j.b.c.o0.g_2;
import d.j.b.c.o0.l;
import d.j.b.c.o0.n;
import d.j.b.c.p0.s;

public class PlayerController {

    public Context context;
    public d.j.b.c.c0 player;
    public g_2.a dataSourceFactory;
    public c_2 trackSelector;
    public PlaybackManager playbackManager = PlaybackManager.INSTANCE;

    public PlayerController(Context context) {
        this.context = context;

        // Create a player instance.
        l bandwidthMeter = new l();
        dataSourceFactory =
                new n(context,
                        s.a(context, context.getString(R.string.app_name)));
        a.a_2 videoTrackSelectionFactory =
                new a.a_2(bandwidthMeter);
        trackSelector = new c_2(videoTrackSelectionFactory);

        d.j.b.c.g_2 renderersFactory = new d.j.b.c.g_2(context);
        e_2 loadControl = new e_2();
        player = new d.j.b.c.c0(renderersFactory, trackSelector, loadControl);
        player.a(true);
    }

    /*
        Returns true if the player is playing
    */
    public boolean isPlaying() {
        if (player == null)
            return false;
        return player.h();
    }

    public void setPlayWhenReady(boolean isPlaying) {
        if (player == null)
            return;
        player.b.a(isPlaying);
    }
}
