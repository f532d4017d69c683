/*
 * Holds one directory's display name, its path and the videos grouped under it during a scan.
 */
package app.folder;

import app.video.player.core.media.MediaItem;

import java.util.ArrayList;

public class Folder {
    public String name;
    public String path;
    public ArrayList<MediaItem> videos = new ArrayList<>();

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
