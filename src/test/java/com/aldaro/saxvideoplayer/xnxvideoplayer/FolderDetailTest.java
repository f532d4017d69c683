/*
 * Drives the folder screen under Robolectric against a two-video Camera folder that setUp places
 * on the shared PlaybackManager singleton. Each test builds FolderDetailActivity and then checks
 * the list, the action bar title, started intents and the files on disk. The helpers at the bottom
 * reach the list through the activity's current fragment and imitate a device long press, so they
 * only work once an activity has been built and stored in the activity field. startApp and stopApp
 * bracket every test.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static app.video.player.core.media.TestMedia.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.folder.Folder;
import app.fragment.VideoFragment;
import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;

/**
 * A folder's videos; multi-select by long press, share and delete the selection, Up / Back.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderDetailTest {

    private File a;
    private File c;
    /**
     * Set by each test once its activity is built; list(), title() and assertLeftMultiSelect()
     * read it, so it has to be replaced whenever a new activity is built, as the end of the first
     * test does.
     */
    private FolderDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        startApp();
        a = video("Camera", "a.mp4", "alpha", 100, 5000);
        c = video("Camera", "c.mp4", "gamma", 200, 2000);
        Folder camera = new Folder("Camera", a.getParent());
        // The folder's list is filled by hand with one MediaItem per file, in the order a.mp4 then
        // c.mp4; the row indices used below rely on that order, since deleting row 0 removes
        // a.mp4.
        for (File file : new File[]{a, c}) {
            MediaItem item = new MediaItem();
            item.title = file.getName();
            item.path = file.getPath();
            item.folder = "Camera";
            item.fileSize = "4 B";
            camera.videos.add(item);
        }
        // Published on the shared singleton before any activity is built, so the screen built in
        // each test finds this folder.
        PlaybackManager.INSTANCE.folder = camera;
    }

    @After
    public void tearDown() {
        stopApp();
    }

    @Test
    public void multiSelectSharesDeletesAndLeavesBeforeTheScreen() {
        ActivityController<FolderDetailActivity> controller =
                Robolectric.buildActivity(FolderDetailActivity.class).setup();
        activity = controller.get();
        RecyclerView list = list();
        // Two rows and the folder name as title show the screen picked up the folder set in setUp.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Camera", title());

        // With nothing playing, going to the player only shows a toast and starts no activity.
        menu(activity, R.id.action_go_to_playing);
        assertEquals(activity.getString(R.string.no_video_playing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each selected row adds one to the count in the title: one row gives "1 videos", a second
        // row gives "2 videos".
        longPress(row(list, 0));
        assertEquals("1 videos", title());
        longPress(row(list, 1));
        assertEquals("2 videos", title());
        menu(activity, R.id.action_share);
        // Share starts a wrapper intent whose EXTRA_INTENT is an ACTION_SEND_MULTIPLE with one
        // stream per selected row, here 2.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Up, then Back, leave multi-select and stay on the screen; Back again opens the exit screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertLeftMultiSelect();
        // Selects again so the first Back has a selection to leave; the second Back, with nothing
        // selected, starts ExitActivity, which is read from the application rather than the
        // activity.
        longPress(row(list, 1));
        activity.onBackPressed();
        assertLeftMultiSelect();
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        longPress(row(list, 0));
        // Delete asks through a MaterialDialog; the positive button removes a.mp4 from disk, c.mp4
        // stays, and the first row then shows c.mp4.
        menu(activity, R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs what the confirmation queued on the main looper before the file and the list are
        // checked.
        idle();
        assertFalse(a.exists());
        assertTrue(c.exists());
        assertEquals("c.mp4", text(row(list, 0), R.id.txtVideoTitle));
        // Leaving multi-select after the delete keeps the row gone.
        activity.onBackPressed();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("c.mp4", text(row(list, 0), R.id.txtVideoTitle));

        // Back on this screen, and on a folder's screen opened later, the list shown still selects.
        controller.pause().stop().restart().start().resume();
        idle();
        longPress(row(list(), 0));
        assertEquals("1 videos", title());
        activity.onBackPressed();
        // A second FolderDetailActivity replaces the field so the helpers read the new screen.
        activity = Robolectric.buildActivity(FolderDetailActivity.class).setup().get();
        idle();
        longPress(row(list(), 0));
        assertEquals("1 videos", title());
    }

    @Test
    public void viewSwitchReplacesTheListEvenWhenLeftAtOnceAndASelectionPlaysBeforeTheBinding() {
        ActivityController<FolderDetailActivity> controller =
                Robolectric.buildActivity(FolderDetailActivity.class).setup();
        activity = controller.get();
        // Switches to grid and stops the screen at once; idling 600 ms while stopped lets delayed
        // work run, and after the restart exactly one fragment may be attached.
        menu(activity, R.id.action_view_grid);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.restart().start().resume();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        longPress(row(list(), 0));
        // With a row selected and no service on the manager, play still has to start
        // PlayVideoActivity.
        PlaybackManager.INSTANCE.service = null;
        menu(activity, R.id.action_play);
        assertEquals(PlayVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private RecyclerView list() {
        // Looked up through the activity on each call, so after a view switch or restart it
        // returns the list now shown; the cast requires that fragment to be a VideoFragment.
        return ((VideoFragment) activity.folderDetailFragment).recyclerView;
    }

    private static void longPress(View row) {
        // The long-press listener returns false, so the press ends in a click as on a device.
        row.performLongClick();
        row.performClick();
        // Lets the selection and the title change settle before callers check them.
        idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private void assertLeftMultiSelect() {
        // Leaving multi-select means: the activity keeps running, the title is the folder name
        // again, nothing is selected, and the menu offers the grid switch but not delete.
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("Camera", title());
        assertEquals(0, activity.folderDetailFragment.countSelected());
        assertTrue(offers(activity, R.id.action_view_grid));
        assertFalse(offers(activity, R.id.action_delete));
    }
}
