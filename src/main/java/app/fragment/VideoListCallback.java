/*
 * Completes a VideoFragment scan: the loaded list becomes both the fragment's videos and the
 * playback history, as the same instance, and is passed to the adapter.
 */
package app.fragment;

import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;
import app.video.player.core.media.VideoLoadCallback;

import java.util.ArrayList;

public class VideoListCallback implements VideoLoadCallback {

    public final VideoFragment videoFragment;

    public VideoListCallback(VideoFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onLoaded(ArrayList<MediaItem> videos) {
        videoFragment.videos = videos;
        PlaybackManager.INSTANCE.history = videos;
        videoFragment.adapter.updateVideos(videos);
    }

    @Override
    public void onError(Exception e) {
        // Errors are only printed, and the fragment keeps its previous list.
        e.printStackTrace();
    }
}
