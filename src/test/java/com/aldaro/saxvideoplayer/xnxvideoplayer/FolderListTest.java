/*
 * Checks the Folders tab of VideoPlayerActivity over the media from fourVideos(), which yields
 * three folder rows. The test selects the tab, waits for the adapter to fill, then walks through
 * the sort menu, a row tap and the row's option sheet. After each step it checks the order of
 * adapter.folders or what the action left on the shared PlaybackManager and its ExoPlayer.
 * sheetOption opens a row's sheet, taps one entry and requires the sheet to close.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static app.video.player.core.media.TestMedia.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.folder.Folder;
import app.fragment.FolderFragment;
import app.playback.PlaybackManager;
import app.video.player.core.util.PreferenceHelper;

/**
 * The Folders tab groups the scan by folder, sorts, opens a folder and plays it from its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderListTest {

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
    public void foldersTabGroupsSortsOpensAndPlaysAFolder() throws Exception {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        activity.tabs.getTabAt(VideoPlayerActivity.TAB_FOLDERS).select();
        idle();
        FolderFragment fragment = (FolderFragment) activity.folderDetailFragment;
        // The rows are waited for rather than read at once; in the first order row 1 is Camera
        // with 2 videos.
        awaitRows(fragment.adapter, 3);
        View row = row(fragment.recyclerView, 1);
        assertEquals("Camera", text(row, R.id.txtFolderName));
        assertEquals("2 videos", text(row, R.id.txtFolderSize));

        menu(activity, R.id.menu_sort_by_size);
        assertEquals(asList("Camera", "Movies", "Download"), names(fragment));
        menu(activity, R.id.menu_sort_by_az);
        assertEquals(asList("Camera", "Download", "Movies"), names(fragment));
        menu(activity, R.id.menu_sort_by_za);
        // After Z to A, Camera sits at index 2, which the folder and row lookups below use.
        assertEquals(asList("Movies", "Download", "Camera"), names(fragment));

        Folder camera = fragment.adapter.folders.get(2);
        row = row(fragment.recyclerView, 2);
        // Tapping the row opens FolderDetailActivity and stores that exact Folder object on the
        // manager.
        row.performClick();
        assertEquals(FolderDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PlaybackManager playback = PlaybackManager.INSTANCE;
        assertSame(camera, playback.folder);

        // Cleared first so the assertSame below shows the sheet's play set the folder itself.
        playback.folder = null;
        // Play from the sheet queues the folder's own videos list, the same object, starts at its
        // first video, loads both items into the player and opens PlayVideoActivity.
        sheetOption(row, R.id.option_play);
        assertEquals(PlayVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(camera, playback.folder);
        assertSame(camera.videos, playback.queue);
        assertSame(camera.videos.get(0), playback.currentItem);
        assertEquals(2, playback.getExoPlayer().getMediaItemCount());

        // Emptied so the count of 2 afterwards comes from the audio option, which stores
        // audio_only, starts playback and opens no screen.
        playback.getExoPlayer().clearMediaItems();
        sheetOption(row, R.id.option_play_audio);
        assertTrue(PreferenceHelper.preferences.getBoolean("audio_only", false));
        assertEquals(2, playback.getExoPlayer().getMediaItemCount());
        assertTrue(playback.getExoPlayer().getPlayWhenReady());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Before the service is bound, the sheet's play still opens the player.
        playback.service = null;
        sheetOption(row, R.id.option_play);
        assertEquals(PlayVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void sheetOption(View row, int option) {
        // Opens the row's sheet through its option icon, taps the given entry, idles and then
        // requires the sheet to be closed.
        row.findViewById(R.id.imageViewOption).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        idle();
        assertFalse(sheet.isShowing());
    }

    private static List<String> names(FolderFragment fragment) {
        // Folder names in the adapter's current order, for comparing sort results.
        List<String> names = new ArrayList<>();
        for (Folder folder : fragment.adapter.folders) names.add(folder.name);
        return names;
    }
}
