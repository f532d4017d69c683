/*
 * Base type for the list fragments: selection, deletion, sharing, playback, video-list and
 * orientation hooks do nothing unless a subclass overrides them, while each subclass must
 * implement the three sort operations.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.video.player.core.media.MediaItem;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showDeleteDialog() {
    }

    /**
     * Reports no selection unless a subclass counts its own flags.
     */
    public int countSelected() {
        return 0;
    }

    public void playSelected() {
    }

    public void clearSelection() {
    }

    public void shareSelected() {
    }

    public abstract void sortByName();

    public abstract void sortByCount();

    public abstract void reverseOrder();

    public void setVideos(ArrayList<MediaItem> videos) {
    }

    public void onOrientationChanged(int orientation) {
    }
}
