/*
 * Process-wide singleton that holds playback state shared between the player screen and the video
 * service. When no VideoService is attached, getExoPlayer returns null and getCurrentIndex returns
 * -1, so callers must check for these values.
 */
package app.playback;

import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;
import com.google.android.exoplayer2.SimpleExoPlayer;

import app.folder.Folder;
import app.video.player.core.media.MediaItem;

import java.util.ArrayList;

public class PlaybackManager {
    public static final PlaybackManager INSTANCE = new PlaybackManager();

    public VideoService service;

    public Folder folder;

    public MediaItem currentItem;

    public boolean multiSelect = false;
    public long position = 0;
    public boolean repeatEnabled = true;
    public boolean folderVideosChanged = false;
    public boolean paused = false;
    public ArrayList<MediaItem> queue = new ArrayList<>();
    public ArrayList<MediaItem> history = new ArrayList<>();

    /**
     * Set to true while the user drags the time bar, so the periodic UI update stops overwriting
     * the bar's position.
     */
    public boolean ready = false;

    public SimpleExoPlayer getExoPlayer() {
        if (service == null) {
            return null;
        }
        return service.playerController.player;
    }

    public int getCurrentIndex() {
        if (service == null) {
            return -1;
        }
        return service.getCurrentIndex();
    }

}
