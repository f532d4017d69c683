/*
 * Builds and owns one SimpleExoPlayer with an adaptive track selector, default renderers, load
 * control and bandwidth meter, and a media source factory that reads through a
 * DefaultDataSourceFactory. The player is set to start as soon as media is prepared. The two
 * methods read and set that play-when-ready flag and do nothing when the player is null.
 */
package app.playback;

import android.content.Context;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class PlayerController {

    public Context context;
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public PlaybackManager playbackManager = PlaybackManager.INSTANCE;

    public PlayerController(Context context) {
        this.context = context;

        // Create a player instance.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The user agent is built from the app name, and this factory backs the media source
        // factory, so every loaded item is fetched through it.
        dataSourceFactory =
                new DefaultDataSourceFactory(context,
                        Util.getUserAgent(context, context.getString(R.string.app_name)));
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
        // Playback starts on its own once media is prepared, so no separate play call is needed.
        player.setPlayWhenReady(true);
    }

    /*
        Returns true if the player is playing
    */
    public boolean isPlaying() {
        if (player == null)
            return false;
        // Reports the play-when-ready intent, so it stays true while the player is buffering or
        // has reached the end.
        return player.getPlayWhenReady();
    }

    public void setPlayWhenReady(boolean isPlaying) {
        if (player == null)
            return;
        player.setPlayWhenReady(isPlaying);
    }
}
