/*
 * Shows the device's video folders in a vertical list and lets the user reorder them. onCreateView
 * builds the adapter and starts a background scan, and FolderLoadCallback fills the folders field
 * from it and pushes it to the adapter. The sort methods then reorder that field and push it
 * again. Each sort returns early while folders is null or empty, which covers calls made before
 * the scan has finished.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.customizeUI.WrapContentLinearLayoutManager;

import app.player.adapters.FolderAdapter;
import app.folder.Folder;
import app.video.player.core.media.VideoLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FolderFragment extends BaseFragment {
    public RecyclerView recyclerView;

    public FolderAdapter adapter;
    public ArrayList<Folder> folders;

    @Override
    public void sortByName() {
        if (folders == null || folders.size() <= 0) return;
        folders = sortedByName(folders);
        this.adapter.updateFolders(folders);
    }

    @Override
    public void sortByCount() {
        if (folders == null || folders.size() <= 0) return;
        // Bubble sort with the largest video count first; only strictly smaller counts swap, so
        // ties keep their order. Example: counts 2, 5, 3 become 5, 3, 2.
        for (int i = 0; i < folders.size() - 1; i++) {
            for (int j = 0; j < folders.size() - i - 1; j++) {
                if (folders.get(j).videos.size() < folders.get(j + 1).videos.size()) {
                    Collections.swap(folders, j, j + 1);
                }
            }
        }
        this.adapter.updateFolders(folders);
    }

    @Override
    public void reverseOrder() {
        if (folders == null || folders.size() <= 0) return;
        // Reverses name order rather than the current order: it re-sorts by name first, so a list
        // sorted by count still ends up as names Z to A.
        folders = sortedByName(folders);
        Collections.reverse(folders);
        this.adapter.updateFolders(folders);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_folder_list, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);

        // set layout manager
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // set adapter
        adapter = new FolderAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        FolderLoadCallback callback = new FolderLoadCallback(FolderFragment.this);
        // A new single-thread executor is made on each view creation; shutdown still lets the
        // queued scan run to completion.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new VideoLoader.ScanTask(callback, getActivity()));
        // The thread ends once the scan is done.
        executor.shutdown();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ArrayList<Folder> sortedByName(ArrayList<Folder> folders) {
        ArrayList<Folder> sorted = new ArrayList<>();
        ArrayList<String> combines = new ArrayList<>();

        // Keys join name and path, so two folders with the same name in different directories are
        // ordered by their paths.
        for (int i = 0; i < folders.size(); i++) combines.add(folders.get(i).name + "_" + folders.get(i).path);

        Collections.sort(combines, String::compareToIgnoreCase);

        // Rebuilds the list by matching each sorted key back to its folder, which is quadratic in
        // list size; folders from groupVideoByFolder have distinct paths, so each key matches one
        // folder.
        for (int i = 0; i < combines.size(); i++) {
            String combine = combines.get(i);
            for (int k = 0; k < folders.size(); k++) {
                if (combine.equals(folders.get(k).name + "_" + folders.get(k).path)) {
                    sorted.add(folders.get(k));
                }
            }
        }

        return sorted;
    }

}
