/*
 * Lists videos for several screens, each row showing title, duration, folder, size and a Glide
 * thumbnail. In FolderDetailActivity a long press starts a selection mode, in which taps flip each
 * MediaItem's selected flag; getSelectedVideos reads those flags back. Otherwise a tap loads the
 * adapter's list into the shared queue and either sends the host through requestOverlayPermission
 * or starts playback and opens PlayVideoActivity. The option button opens a bottom sheet with
 * play, audio-only, share, rename, info and delete entries. Single and bulk deletes both refresh
 * the rows through updateVideos and then tell the host through onVideosChanged.
 */
package app.player.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.aldaro.saxvideoplayer.xnxvideoplayer.FolderDetailActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivity;
import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.SearchActivity;

import app.playback.BaseVideoActivity;
import app.playback.PlaybackManager;
import app.playback.dialog.RenameDialogFragment;
import app.video.player.core.media.MediaItem;
import app.video.player.core.util.PermissionUtils;
import app.video.player.core.util.PreferenceHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. Tapping a row or choosing play makes it
     * PlaybackManager.INSTANCE.queue, so later edits here also show up in that queue.
     */
    public ArrayList<MediaItem> videos = new ArrayList<>();
    public Activity activity;

    /**
     * Walks the list in order and keeps the items whose selected flag is set. Returns an empty
     * list when nothing is selected.
     */
    public ArrayList<MediaItem> getSelectedVideos() {
        ArrayList<MediaItem> selectedVideos = new ArrayList<>();
        for (MediaItem video : videos) {
            if (video.selected)
                selectedVideos.add(video);
        }
        return selectedVideos;
    }

    public VideoAdapter(Activity activity) {
        this.activity = activity;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView pathText;
        public TextView titleText;
        public TextView durationText;
        public ImageView thumbnailView;
        public ImageView optionButton;

        public VideoViewHolder(@NonNull View view) {
            super(view);
            this.rootView = view;
            this.pathText = view.findViewById(R.id.txtVideoPath);
            this.titleText = view.findViewById(R.id.txtVideoTitle);
            this.thumbnailView = view.findViewById(R.id.imageView);
            this.durationText = view.findViewById(R.id.txtVideoDuration);
            this.optionButton = view.findViewById(R.id.imageViewOption);
        }
    }

    public void updateVideos(ArrayList<MediaItem> videos) {
        if (videos == null)
            videos = new ArrayList<>();
        // Copied before clearing because the delete handlers pass this.videos itself; without the
        // copy, clear() would also empty the source.
        videos = new ArrayList<>(videos);

        int lastSize = this.videos.size();
        // For example, 6 rows becoming 5 sends a removal of 0..6 and then an insertion of 0..5;
        // starting from zero rows, only the insert is sent.
        if (lastSize != 0) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyItemRangeRemoved(0, lastSize);
            lastSize = videos.size();
            notifyItemRangeInserted(0, lastSize);
        } else {
            this.videos.addAll(videos);
            lastSize = videos.size();
            notifyItemRangeInserted(0, lastSize);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // SearchActivity rows use item_video. Every other screen gets item_video_grid in grid view
        // and item_video in list view.
        if (activity instanceof SearchActivity) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
        }
        if (PreferenceHelper.getInstance(activity).isGridView()) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_grid, parent, false));
        }
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderObj, int position) {
        VideoViewHolder holder = (VideoViewHolder) holderObj;
        final MediaItem video = videos.get(position);

        holder.titleText.setText(video.title);
        holder.durationText.setText(video.duration);
        Glide.with(activity.getApplicationContext()).load(video.path).into(holder.thumbnailView);
        // A video in folder "Movies" with size "12 MB" shows "/Movies     12 MB", with five spaces
        // between the two parts.
        holder.pathText.setText("/".concat(video.folder).concat("     ").concat(video.fileSize));
        // Set on every bind so that a recycled row never keeps another item's highlight.
        holder.rootView.setBackgroundColor(video.selected ? ContextCompat.getColor(activity, R.color.multiselected) : Color.TRANSPARENT);

        holder.rootView.setOnLongClickListener(view -> {

            // Long-press selection works only in FolderDetailActivity. Setting multiSelect makes
            // later taps toggle selection instead of playing.
            if (activity instanceof FolderDetailActivity) {
                // The flag lives in PlaybackManager.INSTANCE, so it stays on for every row and
                // screen until something clears it.
                PlaybackManager.INSTANCE.multiSelect = true;
                // Marks this item as already flipped, so the tap that follows this long press does
                // not flip it back.
                video.toggling = true;
                video.selected = !video.selected;
                holder.rootView.setBackgroundColor(video.selected ? ContextCompat.getColor(activity, R.color.multiselected) : Color.TRANSPARENT);
                if (activity instanceof BaseVideoActivity) {
                    ((BaseVideoActivity) activity).onSelectionChanged();
                }
            }
            // Returning false leaves the press unconsumed, so the click listener also runs on
            // release; toggling exists because of this.
            return false;
        });

        holder.rootView.setOnClickListener(view -> {
            // Queue, current item and a zero start position are set before any check, even in
            // selection mode.
            PlaybackManager.INSTANCE.queue = videos;
            PlaybackManager.INSTANCE.currentItem = video;
            PlaybackManager.INSTANCE.position = 0L;
            // If there is no ExoPlayer yet, the tap stops here after updating the queue.
            if (PlaybackManager.INSTANCE.getExoPlayer() == null)
                return;
            // While multiSelect is false, a tap plays. Once selection mode has begun, a tap toggles
            // selection.
            if (!PlaybackManager.INSTANCE.multiSelect) {
                // If the service already has a player, playback goes through the host's overlay
                // check; otherwise playback starts here and PlayVideoActivity opens.
                if (PlaybackManager.INSTANCE.service != null && PlaybackManager.INSTANCE.service.player != null) {

                    ((BaseVideoActivity) activity).requestOverlayPermission(activity, true);
                } else {
                    PlaybackManager.INSTANCE.service.startPlayback(false);
                    Intent intent = new Intent(activity, PlayVideoActivity.class);
                    activity.startActivity(intent);
                    if (PlaybackManager.INSTANCE.service != null) {
                        PlaybackManager.INSTANCE.service.updateNotification();
                    }
                }
            } else if (position < videos.size() && position >= 0 && !videos.get(position).toggling) {
                video.selected = !video.selected;
                holder.rootView.setBackgroundColor(video.selected ? ContextCompat.getColor(activity, R.color.multiselected) : Color.TRANSPARENT);
                if (activity instanceof BaseVideoActivity) {
                    ((BaseVideoActivity) activity).onSelectionChanged();
                }
            }

            try {
                // Cleared after every tap so that the next tap in selection mode flips the item
                // normally.
                video.toggling = false;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        });

        holder.optionButton.setOnClickListener((View v) -> {
            View view = activity.getLayoutInflater().inflate(R.layout.video_option_dialog, null);
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            LinearLayout play_list = view.findViewById(R.id.option_play_popup);
            play_list.setOnClickListener(v13 -> {
                PlaybackManager.INSTANCE.currentItem = video;
                PlaybackManager.INSTANCE.queue = videos;
                // Activities that are not a BaseVideoActivity get the queue and item set, but
                // nothing starts.
                if (activity instanceof BaseVideoActivity)
                    ((BaseVideoActivity) activity).requestOverlayPermission(activity, true);

                dialog.dismiss();
            });

            LinearLayout play_audio = view.findViewById(R.id.option_play_audio);
            play_audio.setOnClickListener(v13 -> {
                // The audio-only preference is stored first. This entry opens no screen, and
                // playback starts only when a service is bound.
                PreferenceHelper.getInstance(activity).setAudioOnly(true);

                PlaybackManager.INSTANCE.queue = videos;
                PlaybackManager.INSTANCE.currentItem = video;
                if (PlaybackManager.INSTANCE.service != null)
                    PlaybackManager.INSTANCE.service.startPlayback(false);

                dialog.dismiss();
            });

            LinearLayout share_video = view.findViewById(R.id.option_share);
            share_video.setOnClickListener(v12 -> {
                // The share intent comes from PermissionUtils.createShareIntent and is offered
                // through a system chooser titled with R.string.action_share.
                Intent sendIntent = PermissionUtils.createShareIntent(activity, video);
                activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.action_share)));
                dialog.dismiss();
            });

            LinearLayout rename_video = view.findViewById(R.id.option_rename);
            rename_video.setOnClickListener(v1 -> {
                FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
                RenameDialogFragment f = new RenameDialogFragment();
                // The dialog gets the item, the activity and this adapter through static fields
                // set before show; the next rename overwrites each of them.
                RenameDialogFragment.item = video;
                RenameDialogFragment.activity = activity;
                RenameDialogFragment.adapter = this;
                f.show(fm, "");
                dialog.dismiss();
            });

            LinearLayout video_info = view.findViewById(R.id.option_info);
            video_info.setOnClickListener(v1 -> {
                // The sheet closes first, and the info dialog is built fresh from
                // content_video_info each time.
                dialog.dismiss();
                View videoInfo = activity.getLayoutInflater().inflate(R.layout.content_video_info, null);
                TextView title = videoInfo.findViewById(R.id.txtVideoTitle);
                title.setText(video.title);
                TextView path = videoInfo.findViewById(R.id.txtLocation_value);
                path.setText(video.path);
                TextView format = videoInfo.findViewById(R.id.txtFormat_value);
                // The format shown is what PermissionUtils.getFormat returns for the path.
                format.setText(PermissionUtils.getFormat(video.path));
                TextView duration = videoInfo.findViewById(R.id.txtDuration_value);
                duration.setText(video.duration);
                TextView date = videoInfo.findViewById(R.id.txtDateAdded_value);
                date.setText(null);
                TextView filesize = videoInfo.findViewById(R.id.txtFileSize_value);
                filesize.setText(video.fileSize);
                TextView resolution = videoInfo.findViewById(R.id.txResolution_value);
                resolution.setText(video.resolution);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(videoInfo);
                dialogBuilder.create().show();
            });

            LinearLayout delete_video = view.findViewById(R.id.option_delete);
            delete_video.setOnClickListener(v12 -> {
                dialog.dismiss();
                MaterialDialog.Builder confirmBuilder = new MaterialDialog.Builder(activity);
                confirmBuilder.title(activity.getString(R.string.delete_video));
                // The text is R.string.confirm, a space, the title and then " ?".
                confirmBuilder.content(activity.getString(R.string.confirm) + " " + video.title + " ?");
                confirmBuilder.positiveText(activity.getString(R.string.confirm_delete));
                confirmBuilder.negativeText(activity.getString(R.string.confirm_cancel));
                confirmBuilder.onPositive((materialDialog, which) -> {
                    File file = new File(video.path);
                    // The row is removed only when the file existed and File.delete returned true;
                    // otherwise the list stays as it was.
                    if (file.exists() && file.delete()) {
                        // Removed by object, so the item's current index does not matter.
                        videos.remove(video);
                        updateVideos(videos);
                        if (activity instanceof BaseVideoActivity) {
                            ((BaseVideoActivity) activity).onVideosChanged(videos);
                        }
                    }
                });
                // Cancel only dismisses, through the shared CancelListener.
                confirmBuilder.onNegative(CancelListener.INSTANCE);
                MaterialDialog confirmDialog = confirmBuilder.build();
                confirmDialog.show();
            });
            dialog.setContentView(view);
            dialog.show();
        });

    }

    /**
     * Deletes each selected file in turn and drops from the list only the items whose file existed
     * and was removed. For example, with 3 selected and 1 failing, 2 rows disappear and 1 stays.
     * The raw list is cast to MediaItem elements.
     */
    public void deleteVideos(ArrayList selectedVideos, MaterialDialog materialDialog, DialogAction dismissAction) {
        for (MediaItem videoItem : (ArrayList<MediaItem>) selectedVideos) {
            File videoFile = new File(videoItem.path);
            if (videoFile.exists() && videoFile.delete()) {
                this.videos.remove(videoItem);
            }
        }
        // One refresh after the loop rather than one for each file.
        this.updateVideos(videos);
        // As after a single delete, the host's list drops them too.
        if (activity instanceof BaseVideoActivity) {
            ((BaseVideoActivity) activity).onVideosChanged(videos);
        }
    }

}
