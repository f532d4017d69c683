package app.video.player.core.media;

import java.util.ArrayList;

/**
 * Receives the scan result on the main thread.
 */
public interface VideoLoadCallback {
    void onLoaded(ArrayList<MediaItem> videos);

    void onError(Exception e);
}
