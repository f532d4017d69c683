package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static app.video.player.core.media.TestMedia.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragment.VideoFragment;
import app.video.player.core.media.MediaItem;
import app.video.player.core.util.PreferenceHelper;

/**
 * J6: the Videos tab lists the scanned videos, sorts them from the menu and switches list / grid.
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
        awaitRows(list.adapter, 4);
        View row = row(list.recyclerView, 0);
        assertEquals("beta", text(row, R.id.txtVideoTitle));
        assertEquals("1:05", text(row, R.id.txtVideoDuration));
        assertEquals("/Movies     300 B", text(row, R.id.txtVideoPath));

        menu(activity, R.id.menu_sort_by_az);
        assertEquals(asList("alpha", "beta", "delta", "gamma"), titles(list));
        menu(activity, R.id.menu_sort_by_size);
        assertEquals(asList("delta", "beta", "gamma", "alpha"), titles(list));
        menu(activity, R.id.menu_sort_by_za);
        assertEquals(asList("gamma", "delta", "beta", "alpha"), titles(list));

        menu(activity, R.id.action_view_grid);
        assertTrue(PreferenceHelper.getInstance(activity).isGridView());
        VideoFragment grid = (VideoFragment) activity.folderDetailFragment;
        assertNotSame(list, grid);
        assertEquals(2, ((GridLayoutManager) grid.recyclerView.getLayoutManager()).getSpanCount());
        awaitRows(grid.adapter, 4);
        assertEquals("beta", text(row(grid.recyclerView, 0), R.id.txtVideoTitle));

        menu(activity, R.id.action_view_list);
        assertFalse(PreferenceHelper.getInstance(activity).isGridView());
        VideoFragment back = (VideoFragment) activity.folderDetailFragment;
        assertFalse(back.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    private static List<String> titles(VideoFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : fragment.adapter.videos) titles.add(item.title);
        return titles;
    }
}
