/*
 * Builds a rename dialog whose text field starts with the item's title. OK hands the typed text to
 * rename, which renames the file and then changes the same MediaItem in place. All state comes
 * through the static fields, so they must hold the target before the dialog is created. A toast
 * reports each rejected case.
 */
package app.playback.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;

import app.player.adapters.VideoAdapter;
import app.video.player.core.media.MediaItem;

import java.io.File;

/**
 * Asks for a new name and renames the video's file in its folder, keeping the extension.
 * VideoAdapter sets the static fields before showing it.
 */
public class RenameDialogFragment extends DialogFragment {
    public static MediaItem item;
    public static Activity activity;
    public static VideoAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the static activity when the fragment has no activity yet. The same context is used
        // for the later toasts.
        Context context = getActivity() != null ? getActivity() : activity;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        final EditText editName = view.findViewById(R.id.edit_name);
        if (item != null && item.title != null) {
            editName.setText(item.title);
            // Puts the caret after the title so that typing adds to it.
            editName.setSelection(item.title.length());
        }

        return new AlertDialog.Builder(context)
                .setTitle(R.string.rename)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> rename(context, editName.getText().toString()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Renames to name + old extension in the same folder. Empty names, names with a path
     * separator, existing targets and failed renames change nothing.
     */
    private void rename(Context context, String text) {
        if (item == null || item.path == null) return;
        String name = text == null ? "" : text.trim();
        if (name.isEmpty() || name.contains(File.separator)) {
            toast(context, "Invalid name");
            return;
        }

        File oldFile = new File(item.path);
        String oldName = oldFile.getName();
        int dot = oldName.lastIndexOf('.');
        // The typed name replaces only the base name. For example, old "clip.mp4" and text " trip
        // " give "trip.mp4". An old name with no dot takes the trimmed text as it is.
        String newName = dot >= 0 ? name + oldName.substring(dot) : name;
        File newFile = new File(oldFile.getParentFile(), newName);

        // Checked before renameTo, so a file that already has the new name is left untouched.
        if (newFile.exists()) {
            toast(context, "A file with this name already exists");
            return;
        }
        if (!oldFile.renameTo(newFile)) {
            toast(context, "Rename failed");
            return;
        }

        // The item changes only after the file has moved, so a failed rename leaves the title and
        // path matching the disk.
        item.title = name;
        item.path = newFile.getPath();
        if (adapter != null) adapter.updateVideos(adapter.videos);
    }

    private static void toast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
