/*
 * Shows the folders as a list, each row with the folder name and its video count. Tapping a row
 * stores the folder in PlaybackManager.INSTANCE and opens FolderDetailActivity. The option button
 * opens a bottom sheet whose two entries both load the folder's videos into the shared queue,
 * starting from the first one. The adapter keeps its own list, which updateFolders replaces as a
 * whole.
 */
package app.player.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.FolderDetailActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.R;

import app.playback.PlaybackManager;
import app.folder.Folder;
import app.video.player.core.util.PreferenceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list object. updateFolders swaps its contents but never the list itself,
     * so rows always read from this one instance.
     */
    public ArrayList<Folder> folders = new ArrayList();
    public Activity activity;

    public FolderAdapter(Activity activity) {
        this.activity = activity;
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public TextView sizeText;
        public ImageView optionButton;

        public FolderViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            this.nameText = view.findViewById(R.id.txtFolderName);
            this.sizeText = view.findViewById(R.id.txtFolderSize);
            this.optionButton = view.findViewById(R.id.imageViewOption);
        }
    }

    /**
     * Replaces all rows, and null counts as empty. For example, going from 3 folders to 5 sends a
     * removal of 0..3 and then an insert of 0..5; starting from an empty list, only the insert is
     * sent.
     */
    public void updateFolders(ArrayList<Folder> folders) {
        if (folders == null)
            folders = new ArrayList();

        int lastSize = this.folders.size();
        if (lastSize != 0) {
            this.folders.clear();
            this.folders.addAll(folders);
            notifyItemRangeRemoved(0, lastSize);
            lastSize = folders.size();
            notifyItemRangeInserted(0, lastSize);
        } else {
            this.folders.addAll(folders);
            lastSize = folders.size();
            notifyItemRangeInserted(0, lastSize);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, null);
        return new FolderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderObj, int position) {
        FolderViewHolder holder = (FolderViewHolder) holderObj;
        final Folder folder = folders.get(position);
        holder.nameText.setText(folder.name);
        // For a folder with 4 videos this reads "4 " followed by the R.string.video text.
        holder.sizeText.setText(String.valueOf(folder.videos.size()).concat(" ").concat(activity.getString(R.string.video)));
        holder.rootView.setOnClickListener(v -> {
            PlaybackManager.INSTANCE.folder = folder;
            Intent intent = new Intent(activity, FolderDetailActivity.class);
            // The intent carries no extras; only PlaybackManager.INSTANCE.folder records which
            // folder was chosen.
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
        });

        holder.optionButton.setOnClickListener(v -> {
            View view = activity.getLayoutInflater().inflate(R.layout.folder_option_dialog, null);
            // A new sheet is built for every tap on the option button.
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            LinearLayout play_list = view.findViewById(R.id.option_play);
            play_list.setOnClickListener(v1 -> {
                // A null or empty folder does nothing and leaves the sheet open.
                if (folder != null && folder.videos != null && folder.videos.size() != 0) {
                    // The queue becomes the folder's own list, not a copy.
                    PlaybackManager.INSTANCE.queue = folder.videos;
                    PlaybackManager.INSTANCE.folder = folder;
                    PlaybackManager.INSTANCE.currentItem = PlaybackManager.INSTANCE.queue.get(0);
                    // Without a bound service the queue and item are still set and
                    // PlayVideoActivity still opens, but nothing starts here.
                    if (PlaybackManager.INSTANCE.service != null)
                        PlaybackManager.INSTANCE.service.startPlayback(false);
                    Intent intent = new Intent(activity, PlayVideoActivity.class);
                    activity.startActivity(intent);
                    if (PlaybackManager.INSTANCE.service != null) {
                        PlaybackManager.INSTANCE.service.updateNotification();
                    }


                    dialog.dismiss();
                }


            });

            LinearLayout play_audio = view.findViewById(R.id.option_play_audio);
            play_audio.setOnClickListener(v1 -> {
                if (folder != null && folder.videos != null && folder.videos.size() != 0) {
                    // Audio-only is switched on in preferences before the start; this entry opens
                    // no screen.
                    PreferenceHelper.getInstance(activity).setAudioOnly(true);
                    PlaybackManager.INSTANCE.folder = folder;
                    PlaybackManager.INSTANCE.queue = folder.videos;
                    PlaybackManager.INSTANCE.currentItem = PlaybackManager.INSTANCE.queue.get(0);
                    if (PlaybackManager.INSTANCE.service != null)
                        PlaybackManager.INSTANCE.service.startPlayback(false);
                    dialog.dismiss();
                }

            });
            // The content is set only after every entry has its listener.
            dialog.setContentView(view);
            dialog.show();

        });


    }

}
