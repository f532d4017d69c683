/*
 * Runs the video player screen against four scanned test videos set up by helpers from the
 * TestMedia static import, and checks both the videos tab and the screen's binding to the playback
 * service. The first test reads rows from the fragment's recycler view, drives the sort and
 * view-mode menu items, and checks that switching view mode stores a preference and replaces the
 * fragment. The second test sets fields of the shared PlaybackManager and calls the activity's
 * service connection by hand to control when the binding arrives, then checks the bind and unbind
 * bookkeeping on destroy.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static app.video.player.core.media.TestMedia.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;

import app.fragment.VideoFragment;
import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;
import app.video.player.core.util.PreferenceHelper;

/**
 * The Videos tab lists the scanned videos, sorts them from the menu and switches list / grid.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        startApp();
        fourVideos();
    }

    @After
    public void tearDown() {
        stopApp();
    }

    @Test
    public void videosTabListsSortsAndSwitchesToGrid() throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(2, activity.tabs.getTabCount());
        VideoFragment list = (VideoFragment) activity.folderDetailFragment;
        // Waits until the adapter holds all four videos before reading any row.
        awaitRows(list.adapter, 4);
        // In the default order beta comes first; its path cell joins the folder and a size of 300
        // B, and list rows lay out horizontally.
        View row = row(list.recyclerView, 0);
        assertEquals("beta", text(row, R.id.txtVideoTitle));
        assertEquals("1:05", text(row, R.id.txtVideoDuration));
        assertEquals("/Movies     300 B", text(row, R.id.txtVideoPath));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) row).getOrientation());

        // The expected orders follow from the names and sizes fourVideos gives; Z–A is the exact
        // reverse of A–Z.
        menu(activity, R.id.menu_sort_by_az);
        assertEquals(asList("alpha", "beta", "delta", "gamma"), titles(list));
        menu(activity, R.id.menu_sort_by_size);
        assertEquals(asList("delta", "beta", "gamma", "alpha"), titles(list));
        menu(activity, R.id.menu_sort_by_za);
        assertEquals(asList("gamma", "delta", "beta", "alpha"), titles(list));

        // Grid mode must be saved as a preference and swap in a new fragment with two columns;
        // that new fragment starts from the default order again, so beta leads even after the Z–A
        // sort, and its cells stack vertically.
        menu(activity, R.id.action_view_grid);
        assertTrue(PreferenceHelper.getInstance(activity).isGridView());
        VideoFragment grid = (VideoFragment) activity.folderDetailFragment;
        assertNotSame(list, grid);
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        awaitRows(grid.adapter, 4);
        assertEquals("beta", text(row(grid.recyclerView, 0), R.id.txtVideoTitle));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row(grid.recyclerView, 0)).getOrientation());

        // Returning to list clears the preference and the replacement fragment no longer uses a
        // grid layout manager.
        menu(activity, R.id.action_view_list);
        assertFalse(PreferenceHelper.getInstance(activity).isGridView());
        VideoFragment back = (VideoFragment) activity.folderDetailFragment;
        assertFalse(back.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void overlayGrantBeforeTheBindingPlaysOnceBoundBackClosesAndDestroyUnbindsOnlyItsOwn() {
        ActivityController<VideoPlayerActivity> controller =
                Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        VideoPlayerActivity activity = controller.get();
        PlaybackManager manager = PlaybackManager.INSTANCE;
        // Keeps the service that setup left on the shared manager so it can be handed back later
        // through the connection.
        VideoService service = manager.service;
        // A one-item queue with a current item gives the activity something to play once it can.
        manager.currentItem = new MediaItem();
        manager.currentItem.path = "/sdcard/Movies/clip.mp4";
        manager.queue.add(manager.currentItem);

        // Back from the overlay settings before the binding has arrived.
        manager.service = null;
        ShadowSettings.setCanDrawOverlays(true);
        // With the manager's service cleared, the overlay grant arrives before any binding;
        // playback may only start once onServiceConnected delivers the binder, which the non-null
        // player then shows.
        activity.onActivityResult(activity.overlayRequestCode, Activity.RESULT_OK, null);
        activity.serviceConnection.onServiceConnected(null, service.binder);
        assertNotNull(service.player);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The manager's service is cleared before destroy, and the connection must still end up
        // unbound.
        manager.service = null;
        controller.pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(activity.serviceConnection));

        // A screen whose bind failed has nothing to unbind.
        manager.service = service;
        // Declaring the service unbindable makes this screen's bind fail, and destroying that
        // screen must not unbind its connection.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, VideoService.class));
        ActivityController<VideoPlayerActivity> unbound =
                Robolectric.buildActivity(VideoPlayerActivity.class).setup().pause().stop().destroy();
        assertFalse(shadowOf(app).getUnboundServiceConnections().contains(unbound.get().serviceConnection));
    }

    /**
     * Reads titles in the adapter's current order, which is what the sort assertions compare.
     */
    private static List<String> titles(VideoFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : fragment.adapter.videos) titles.add(item.title);
        return titles;
    }
}
