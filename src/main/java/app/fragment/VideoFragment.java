/*
 * Shows a list of videos and acts on the user's selection: deleting, sharing, playing and clearing
 * it, plus three sorts. Where the list comes from depends on the host activity. Under
 * VideoPlayerActivity, VideoLoader scans storage and VideoListCallback fills videos, while
 * FolderDetailActivity takes the playback folder's list. The layout is a list or a 2- or 4-column
 * grid, chosen from the grid preference and orientation both at creation and in
 * onOrientationChanged. State is shared with PlaybackManager: history, queue, current item and the
 * folder's videos.
 */
package app.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.FolderDetailActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.SearchActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.VideoPlayerActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.customizeUI.WrapContentGridLayoutManager;
import com.aldaro.saxvideoplayer.xnxvideoplayer.customizeUI.WrapContentLinearLayoutManager;
import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;

import app.playback.BaseVideoActivity;
import app.playback.PlaybackManager;
import app.player.adapters.DismissListener;
import app.player.adapters.VideoAdapter;
import app.video.player.core.media.MediaItem;
import app.video.player.core.media.VideoLoader;
import app.video.player.core.util.PermissionUtils;
import app.video.player.core.util.PreferenceHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Collections;

public class VideoFragment extends BaseFragment {

    // Recycler view
    public RecyclerView recyclerView;
    // adpater
    public VideoAdapter adapter;

    public VideoLoader loader;

    // List
    public ArrayList<MediaItem> videos = new ArrayList<>();

    @Override
    public void showDeleteDialog() {
        VideoAdapter videoAdapter = adapter;
        // The selection is captured when the dialog is built, so the list deleted on confirm is
        // the one counted in the message.
        ArrayList<MediaItem> selectedVideos = videoAdapter.getSelectedVideos();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(videoAdapter.activity);
        builder.title(videoAdapter.activity.getString(R.string.delete_video));
        builder.content(videoAdapter.activity.getString(R.string.confirm) + " "
                + String.valueOf(selectedVideos.size()) + " "
                + videoAdapter.activity.getString(R.string.video) + " ?");
        builder.positiveText(videoAdapter.activity.getString(R.string.confirm_delete));
        builder.negativeText(videoAdapter.activity.getString(R.string.confirm_cancel));
        builder.onPositive((dialog, which) -> videoAdapter.deleteVideos(selectedVideos, dialog, which));
        builder.onNegative(DismissListener.INSTANCE);
        builder.show();
    }

    @Override
    public int countSelected() {
        // Counts flags on the adapter's list, not this fragment's videos field; before the view is
        // created there is no adapter and the count is zero.
        if (adapter == null) return 0;

        int count = 0;
        if (adapter.videos != null && adapter.videos.size() != 0) {
            for (MediaItem item: adapter.videos) {
                if (item.selected) count++;
            }
        }
        return count;
    }

    @Override
    public void playSelected() {
        ArrayList<MediaItem> videos = adapter.getSelectedVideos();

        // Nothing happens when no video is selected or the fragment is detached from its activity.
        if (videos.size() > 0 && getActivity() != null) {
            PlaybackManager playbackManager = PlaybackManager.INSTANCE;
            playbackManager.queue = videos;
            playbackManager.currentItem = videos.get(0);

            VideoService service = playbackManager.service;
            // A service with a live player means a video is already playing. Otherwise the
            // service, if any, is started, the player screen is opened and the service is
            // released. When one is playing, the host is asked for overlay permission instead,
            // which requires the host to be a BaseVideoActivity.
            boolean playing = service != null && service.player != null;
            if (!playing) {
                if (playbackManager.service != null) playbackManager.service.startPlayback(false);
                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                getActivity().startActivity(intent);

                if (playbackManager.service != null) playbackManager.service.release();
            }
            else {
                BaseVideoActivity activity = (BaseVideoActivity) getActivity();
                activity.requestOverlayPermission(getActivity(), true);
            }
        }
    }

    @Override
    public void clearSelection() {
        // Clears the flags on this fragment's list, then passes that list to the adapter.
        for (MediaItem item: videos) item.selected = false;
        adapter.updateVideos(videos);
    }

    @Override
    public void shareSelected() {
        // Returns early when no view has been created or the fragment is detached.
        if (adapter == null || getActivity() == null) return;

        final ArrayList<MediaItem> selectedVideos = adapter.getSelectedVideos();
        PermissionUtils.shareVideos(getActivity(), selectedVideos);
    }

    @Override
    public void sortByName() {
        if (videos == null || videos.size() <= 0) return;
        // sortedByTitle returns a new list, so after this videos no longer shares its instance with
        // playback history.
        videos = sortedByTitle(videos);
        adapter.updateVideos(videos);
    }

    @Override
    public void sortByCount() {
        if (videos == null || videos.size() <= 0) return;
        // Bubble sort on the size field, largest first, done in place so ties keep their order.
        // Unlike sortByName the list stays the same instance, so a list sharing it, such as
        // playback history after a scan, is reordered too.
        for (int i = 0; i < videos.size() - 1; i++) {
            for (int j = 0; j < videos.size() - i - 1; j++) {
                if (videos.get(j).size < videos.get(j + 1).size) {
                    Collections.swap(videos, j, j + 1);
                }
            }
        }
        adapter.updateVideos(videos);
    }

    @Override
    public void reverseOrder() {
        if (videos == null || videos.size() <= 0) return;
        // Re-sorts by title before reversing, so the result is titles Z to A whatever the current
        // order.
        videos = sortedByTitle(videos);
        Collections.reverse(videos);
        adapter.updateVideos(videos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);

        // set layout manager
        int orientation = getResources().getConfiguration().orientation;
        // Layouts are set only for VideoPlayerActivity and FolderDetailActivity hosts; for other
        // hosts, or orientations other than landscape or portrait, no layout manager is set here.
        if (getActivity() instanceof VideoPlayerActivity || getActivity() instanceof FolderDetailActivity) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (PreferenceHelper.getInstance(getActivity()).isGridView()) {
                    // Grid columns are 4 in landscape and 2 in portrait; onOrientationChanged
                    // repeats the same mapping.
                    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
                }
                else {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                }
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (PreferenceHelper.getInstance(getActivity()).isGridView()) {
                    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 2));
                }
                else {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                }
            }
        }

        // set adapter
        adapter = new VideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // VideoPlayerActivity scans storage through the loader. FolderDetailActivity reuses the
        // list of the playback folder, which setVideos writes.
        if (getActivity() instanceof VideoPlayerActivity) {
            loader = new VideoLoader(getActivity());
            // VideoListCallback later replaces videos, sets playback history and updates the
            // adapter.
            loader.load(new VideoListCallback(VideoFragment.this));
        }
        else if (getActivity() instanceof FolderDetailActivity) {
            // Shares the folder's list instance, so in-place sorts here also reorder the playback
            // folder's videos.
            videos = PlaybackManager.INSTANCE.folder.videos;
            adapter.updateVideos(videos);
        }
        else if (getActivity() instanceof SearchActivity) {
            // Do nothing.
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Rebuilds the layout manager with the same column rule as onCreateView and rebinds the
        // list; other hosts are skipped. It uses recyclerView and adapter, so it needs
        // onCreateView to have run.
        if (getActivity() instanceof VideoPlayerActivity || getActivity() instanceof FolderDetailActivity) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (PreferenceHelper.getInstance(getActivity()).isGridView()) {
                    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 4));
                }
                else {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                }
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (PreferenceHelper.getInstance(getActivity()).isGridView()) {
                    recyclerView.setLayoutManager(new WrapContentGridLayoutManager(getActivity(), 2));
                }
                else {
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                }
            }
            adapter.updateVideos(videos);
        }
    }

    /**
     * Same scheme as sortedByName, with keys "title_path" compared ignoring case:
     * "Alpha_/m/a.mp4" comes before "beta_/m/b.mp4". Cost is quadratic in list size.
     */
    private ArrayList<MediaItem> sortedByTitle(ArrayList<MediaItem> videos) {
        ArrayList<MediaItem> sorted = new ArrayList<>();
        ArrayList<String> combines = new ArrayList<>();

        for (int i = 0; i < videos.size(); i++) combines.add(videos.get(i).title + "_" + videos.get(i).path);

        Collections.sort(combines, String::compareToIgnoreCase);

        for (int i = 0; i < combines.size(); i++) {
            String combine = combines.get(i);
            for (int k = 0; k < videos.size(); k++) {
                if (combine.equals(videos.get(k).title + "_" + videos.get(k).path)) {
                    sorted.add(videos.get(k));
                }
            }
        }

        return sorted;
    }

    @Override
    public void setVideos(ArrayList<MediaItem> videos) {
        // A null list is ignored and the current videos are kept.
        if (videos == null) return;
        this.videos = videos;
        PlaybackManager playbackManager = PlaybackManager.INSTANCE;
        // Shared with the playback folder, which FolderDetailActivity's fragment reads on
        // creation. The adapter is not refreshed here.
        playbackManager.folder.videos = videos;
        // The folder screen makes a new list from them when it resumes.
        playbackManager.folderVideosChanged = true;
    }
}
