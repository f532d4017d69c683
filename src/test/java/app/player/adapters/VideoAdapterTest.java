/*
 * Robolectric tests of one video row's option sheet against the fake MediaStore from TestMedia.
 * setUp registers two videos in the same Movies folder, starts VideoPlayerActivity and waits until
 * the scan has filled the adapter. The option helper opens row 0's sheet and clicks one entry;
 * rename goes through the same sheet, fills the name dialog and confirms it. One test runs share,
 * info, rename and delete in order on the same file; the other checks that a blank or already
 * taken name leaves both the file and the list unchanged.
 */
package app.player.adapters;

import static app.video.player.core.media.TestMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.VideoPlayerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fragment.VideoFragment;

/**
 * A video row's option sheet (share, info, rename, delete), and the rename's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdapterTest {

    private File movie;
    private VideoPlayerActivity activity;
    private VideoAdapter adapter;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        startApp();
        // 300 bytes, 65000 ms; the assertions expect this video as row 0.
        movie = video("Movies", "b.mp4", "beta", 300, 65000);
        video("Movies", "a.mp4", "alpha", 100, 5000);
        activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        VideoFragment fragment = (VideoFragment) activity.folderDetailFragment;
        adapter = fragment.adapter;
        list = fragment.recyclerView;
        // The scan runs in the background, so rows appear only after looper idles.
        awaitRows(adapter, 2);
    }

    @After
    public void tearDown() {
        stopApp();
    }

    @Test
    public void optionSheetSharesShowsInfoRenamesAndDeletes() {
        option(R.id.option_share);
        // The share intent is wrapped in a chooser; the real ACTION_SEND sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI, not a file path.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/Movies/b.mp4"));

        option(R.id.option_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        View shown = info.getWindow().getDecorView();
        assertEquals("beta", text(shown, R.id.txtVideoTitle));
        assertEquals(movie.getPath(), text(shown, R.id.txtLocation_value));
        assertEquals("mp4", text(shown, R.id.txtFormat_value));
        // 65000 ms is 65 s, shown as 1 min 5 s: "1:05".
        assertEquals("1:05", text(shown, R.id.txtDuration_value));
        assertEquals("300 B", text(shown, R.id.txtFileSize_value));
        // 640x360 is the size TestMedia registers for every video.
        assertEquals("640x360", text(shown, R.id.txResolution_value));
        info.dismiss();

        rename("clip");
        File renamed = new File(movie.getParentFile(), "clip.mp4");
        assertTrue(renamed.exists());
        assertFalse(movie.exists());
        // The row shows the new title without another scan.
        assertEquals("clip", text(row(list, 0), R.id.txtVideoTitle));

        option(R.id.option_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(renamed.exists());
        assertEquals(1, adapter.getItemCount());
        assertEquals("alpha", text(row(list, 0), R.id.txtVideoTitle));
        // A sort afterwards lists what is left, not the deleted video.
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_za);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void renameToAnEmptyOrTakenNameChangesNothing() {
        // " " is blank, and "a" collides with a.mp4 in the same folder.
        for (String name : new String[]{" ", "a"}) {
            ShadowToast.reset();
            rename(name);
            // Each refused rename shows exactly one toast.
            assertEquals(1, ShadowToast.shownToastCount());
            assertTrue(movie.exists());
            assertEquals(movie.getPath(), adapter.videos.get(0).path);
            assertEquals("beta", text(row(list, 0), R.id.txtVideoTitle));
        }
        // The colliding file is left as it was.
        assertTrue(new File(movie.getParentFile(), "a.mp4").exists());
    }

    /** Opens the first row's option sheet and picks the option. */
    private void option(int option) {
        row(list, 0).findViewById(R.id.imageViewOption).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        idle();
        // Picking an option closes the sheet.
        assertFalse(sheet.isShowing());
    }

    /** Renames the first row's video through its sheet's rename dialog. */
    private void rename(String name) {
        option(R.id.option_rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
