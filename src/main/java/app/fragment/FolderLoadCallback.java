/*
 * Receives the finished scan for FolderFragment. It records the full video list as playback
 * history, groups the videos by parent directory into Folder objects, stores them on the fragment
 * and hands them to the fragment's adapter. It reads the fragment's adapter, which onCreateView
 * creates before it starts the scan.
 */
package app.fragment;

import app.playback.PlaybackManager;
import app.folder.Folder;
import app.video.player.core.media.MediaItem;
import app.video.player.core.media.VideoLoadCallback;

import java.io.File;
import java.util.ArrayList;

public class FolderLoadCallback implements VideoLoadCallback {

    public final FolderFragment folderFragment;

    public FolderLoadCallback(FolderFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    @Override
    public void onLoaded(ArrayList<MediaItem> videos) {
        PlaybackManager.INSTANCE.history = videos;
        folderFragment.folders = groupVideoByFolder(videos);
        folderFragment.adapter.updateFolders(folderFragment.folders);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    private ArrayList<Folder> groupVideoByFolder(ArrayList<MediaItem> videos) {
        ArrayList<Folder> foldersList = new ArrayList<>();

        // Folders appear in the order of their first video. Example: /m/a/x.mp4, /m/b/y.mp4,
        // /m/a/z.mp4 give folder a with x and z, then folder b with y.
        if (videos != null && videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                File file = new File(videos.get(i).path);
                String path = file.getParent();
                File parentFile = file.getParentFile();
                // When the parent directory does not exist on disk, the folder gets a fixed
                // placeholder name but keeps the path as its grouping key.
                String folder = parentFile.exists() ? parentFile.getName() : "Unknow Folder";

                boolean isExists = false;
                for (Folder item : foldersList) {
                    if (item.path.equals(path)) {
                        isExists = true;
                        break;
                    }
                }

                if (!isExists) foldersList.add(new Folder(folder, path));

                for (Folder item : foldersList) {
                    if (item.path.equals(path)) item.videos.add(videos.get(i));
                }
            }
        }

        return foldersList;
    }

}
