package app.video.player.core.media;

/**
 * One video found on the device.
 */
public class MediaItem {
    public String title;
    public String path;
    // "m:ss", e.g. "1:05"
    public String duration;
    // parent folder name
    public String folder;
    // readable size, e.g. "12 MB"
    public String fileSize;
    // "WxH", e.g. "1920x1080"
    public String resolution;
    // size in bytes
    public long size;
    public boolean selected;
    // set while a long-press toggles the selection
    public boolean toggling;

    public MediaItem() {
    }
}
