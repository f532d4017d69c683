/*
 * Runs PlayVideoActivity against a real VideoService built by Robolectric, whose ExoPlayer many
 * tests inspect directly. setUp resets the shared PlaybackManager, sets a brightness value and
 * creates the service. play() then fills the manager's queue and current item, starts playback in
 * the service and builds the screen, in the order a row tap uses. Tests drive buttons, menus,
 * touch events and lifecycle calls and check the player, the manager, preferences, notifications
 * and the popup window. tearDown destroys the service and clears manager.service so the singleton
 * does not carry it into the next test.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.folder.Folder;
import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;
import app.video.player.core.media.TestMedia;
import app.video.player.core.ui.PlayPauseDrawable;
import app.video.player.core.util.PreferenceHelper;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Playback, background audio and the popup: the player screen over a real VideoService.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    /**
     * The shared singleton; tests write its service, queue and current item through play() or by
     * hand, which is why setUp resets it and tearDown clears the service.
     */
    private final PlaybackManager manager = PlaybackManager.INSTANCE;
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<VideoService> serviceController;
    private VideoService service;
    /**
     * The service's own ExoPlayer, taken once in setUp; assertions read it directly rather than
     * through the screen.
     */
    private SimpleExoPlayer player;

    @Before
    public void setUp() {
        TestMedia.resetPlayback();
        // A device has a brightness setting; the player screen starts its bar from it.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 70);
        serviceController = Robolectric.buildService(VideoService.class).create();
        service = serviceController.get();
        player = service.getExoPlayer();
    }

    @After
    public void tearDown() {
        serviceController.destroy();
        manager.service = null;
    }

    /**
     * Builds count items titled Clip 0, Clip 1 and so on, with paths under /sdcard/Movies that
     * point at no real file; the background-audio test swaps in a real one where a ready player is
     * needed.
     */
    private static ArrayList<MediaItem> clips(int count) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaItem item = new MediaItem();
            item.title = "Clip " + i;
            item.path = "/sdcard/Movies/clip" + i + ".mp4";
            item.duration = "0:30";
            item.fileSize = "1 MB";
            item.resolution = "640x360";
            item.folder = "Movies";
            items.add(item);
        }
        return items;
    }

    // Plays the queue from the given row, as a row tap does, and opens the player screen.
    private ActivityController<PlayVideoActivity> play(ArrayList<MediaItem> queue, int index) {
        // The manager is filled before startPlayback(false) and the screen is built only after it,
        // so the screen opens on playback already set up.
        manager.service = service;
        manager.queue = queue;
        manager.currentItem = queue.get(index);
        service.startPlayback(false);
        return Robolectric.buildActivity(PlayVideoActivity.class).setup();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time, running posted and delayed work that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void tappingAVideoRowPlaysTheQueueFromItAndOpensThePlayer() {
        Folder folder = new Folder("Movies", "/sdcard/Movies");
        folder.videos = clips(3);
        manager.folder = folder;
        // Binding to VideoService from the folder screen receives this test's service binder, so
        // after idling manager.service is that same service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, VideoService.class), service.binder);
        FolderDetailActivity host = Robolectric.buildActivity(FolderDetailActivity.class).setup().get();
        idle(100);
        assertSame(service, manager.service);

        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Tapping row 1 of 3 loads all three clips, starts at window 1 with clip1.mp4's file URI,
        // sets play-when-ready and starts PlayVideoActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(3, player.getMediaItemCount());
        assertEquals(1, player.getCurrentWindowIndex());
        assertEquals(Uri.fromFile(new File("/sdcard/Movies/clip1.mp4")),
                player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());

        // Built from the exact started intent; after 600 ms the title is the tapped item's, Clip
        // 1.
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class, next).setup().get();
        idle(600);
        assertEquals("Clip 1", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void nextAndPreviousButtonsMoveThroughTheQueueAndStopAtItsEnds() {
        ArrayList<MediaItem> queue = clips(3);
        PlayVideoActivity screen = play(queue, 0).get();

        int[] buttons = {R.id.btn_skip_pre, R.id.btn_skip_next, R.id.btn_skip_next,
                R.id.btn_skip_next, R.id.btn_skip_pre};
        // Trace from index 0: previous stays at 0, next goes to 1 and then 2, next on the last row
        // stays at 2, and previous returns to 1; the manager and the player must agree at each
        // step.
        int[] expected = {0, 1, 2, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            assertSame(queue.get(expected[i]), manager.currentItem);
            assertEquals(expected[i], player.getCurrentWindowIndex());
        }
    }

    @Test
    public void playPauseTogglesAndRepeatCyclesShuffleRepeatOnceOff() {
        PlayVideoActivity screen = play(clips(2), 0).get();
        // A one-element array lets the anonymous drawable record the last shape it was asked for.
        boolean[] showsPlay = {false};
        screen.playPauseDrawable = new PlayPauseDrawable() {
            @Override public void transformToPlay(boolean animate) { showsPlay[0] = true; }
            @Override public void transformToPause(boolean animate) { showsPlay[0] = false; }
        };

        // Each press flips play-when-ready and the icon: pausing shows the play shape and playing
        // shows the pause shape.
        click(screen, R.id.btnPlayPause);
        assertFalse(player.getPlayWhenReady());
        assertTrue(showsPlay[0]);
        click(screen, R.id.btnPlayPause);
        assertTrue(player.getPlayWhenReady());
        assertFalse(showsPlay[0]);

        // From off, the repeat button cycles: shuffle on, then shuffle off with repeat all, then
        // repeat one, then off again with shuffle still off.
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());
        click(screen, R.id.btn_repeatMode);
        assertTrue(player.getShuffleModeEnabled());
        click(screen, R.id.btn_repeatMode);
        assertFalse(player.getShuffleModeEnabled());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        click(screen, R.id.btn_repeatMode);
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        click(screen, R.id.btn_repeatMode);
        assertEquals(Player.REPEAT_MODE_OFF, player.getRepeatMode());
        assertFalse(player.getShuffleModeEnabled());
    }

    @Test
    public void rotationButtonCyclesTheOrientationAndTheNextScreenRestoresIt() {
        PlayVideoActivity screen = play(clips(1), 0).get();
        // Full sensor at the start; each press moves through portrait, landscape, full sensor and
        // portrait, and each step is saved under screen_orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, screen.getRequestedOrientation());

        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT};
        for (int orientation : expected) {
            click(screen, R.id.btn_btnRotation);
            assertEquals(orientation, screen.getRequestedOrientation());
            assertEquals(orientation, PreferenceHelper.getInstance(app).preferences
                    .getInt("screen_orientation", -1));
        }
        PlayVideoActivity again = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        // A new screen reads the saved value, portrait from the last press.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, again.getRequestedOrientation());
    }

    @Test
    public void playlistRowTapSwitchesTheItemAndRemoveDropsARow() {
        ArrayList<MediaItem> queue = clips(3);
        PlayVideoActivity screen = play(queue, 0).get();
        // The menu item expands the playlist panel, which lists the whole queue.
        shadowOf(screen).clickMenuItem(R.id.action_menu);
        idle(100);
        assertTrue(((ExpandableLayout) screen.findViewById(R.id.expandable_recyclerView_layout)).isExpanded());
        RecyclerView playlist = screen.findViewById(R.id.recyclerView_playlist);
        assertEquals(3, playlist.getAdapter().getItemCount());

        // Tapping row 1 makes it current in both the manager and the player.
        playlist.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(queue.get(1), manager.currentItem);
        assertEquals(1, player.getCurrentWindowIndex());

        playlist.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_remove_to_playingList).performClick();
        idle(100);
        assertEquals(2, playlist.getAdapter().getItemCount());
        assertEquals(2, manager.queue.size());
        assertFalse(manager.queue.contains(queue.get(0)));
        assertEquals("Clip 1", ((TextView) playlist.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.txtVideoTitle)).getText().toString());

        // The player still holds three items: next plays the shortened queue's second row.
        click(screen, R.id.btn_skip_next);
        assertSame(queue.get(2), manager.currentItem);
        assertEquals(2, player.getMediaItemCount());
        assertEquals(1, player.getCurrentWindowIndex());
    }

    @Test
    public void scrubbingTheTimeBarAsksForAPreviewFrameAndSeeks() {
        PlayVideoActivity screen = play(clips(1), 0).get();
        PreviewTimeBar timeBar = screen.findViewById(R.id.previewTimebar);
        // Duration 60000 ms over a bar laid out 1000 px wide; the drag ends at x = 750, past the
        // middle, so the seek has to land beyond 30000 ms, half of 60000.
        timeBar.setDuration(60000);
        // Measuring and laying out the bar gives it a real size, so touch positions map onto
        // times.
        timeBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        timeBar.layout(0, 0, 1000, 100);

        View frame = screen.findViewById(R.id.previewFrameLayout);
        assertEquals(View.GONE, frame.getVisibility());

        // Down then move starts a scrub: the preview frame shows, a Glide target is attached to
        // the preview image and manager.ready is set; up seeks and hides the frame.
        timeBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 50, 0));
        timeBar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 750, 50, 0));
        assertNotNull(screen.previewOptions);
        assertNotNull(screen.previewImage.getTag(R.id.glide_custom_view_target_tag));
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(manager.ready);
        timeBar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 750, 50, 0));
        assertTrue(player.getCurrentPosition() > 30000);
        assertEquals(View.GONE, frame.getVisibility());

        // After the scrub the bar follows the player again.
        player.seekTo(20000);
        // The bar's updates run during these 500 ms, so it reads 00:20 for the 20000 ms position.
        idle(500);
        assertEquals("00:20", timeBar.createAccessibilityNodeInfo().getContentDescription().toString());
    }

    @Test
    public void hiddenControlsComeBackOnATapAndTheLockHidesOnlyTheUnlockButton() {
        PlayVideoActivity screen = play(clips(2), 0).get();
        int[] controls = {R.id.toolbar, R.id.btnPlayPause, R.id.btn_skip_pre, R.id.btn_skip_next,
                R.id.btnLock, R.id.btnResize, R.id.previewTimebar, R.id.btn_btnExpandControl};
        // Tapping this container is what brings hidden controls back.
        View screenArea = screen.findViewById(R.id.layout_all_control_container);
        View unlock = screen.findViewById(R.id.btnEnableAllControl);
        // After 600 ms without interaction every listed control is hidden; a tap on the container
        // shows them and a tap on controlView hides them.
        idle(600);
        for (int id : controls) assertFalse(screen.findViewById(id).isShown());

        screenArea.performClick();
        for (int id : controls) assertTrue(screen.findViewById(id).isShown());
        screen.controlView.performClick();
        for (int id : controls) assertFalse(screen.findViewById(id).isShown());

        screenArea.performClick();
        click(screen, R.id.btnLock);
        assertFalse(screen.findViewById(R.id.btnPlayPause).isShown());
        assertTrue(unlock.isShown());
        // Zeroing the last interaction time makes it look long past, so 500 ms later the unlock
        // button hides too; a tap on the container brings back only it, and pressing it restores
        // every control.
        screen.lastInteractionTime = 0;
        idle(500);
        assertFalse(unlock.isShown());
        screenArea.performClick();
        assertTrue(unlock.isShown());
        unlock.performClick();
        assertFalse(unlock.isShown());
        for (int id : controls) assertTrue(screen.findViewById(id).isShown());
    }

    @Test
    public void menuInfoShowsTheCurrentItemAndShareOffersIt() {
        PlayVideoActivity screen = play(clips(2), 1).get();

        shadowOf(screen).clickMenuItem(R.id.action_info);
        // The info dialog shows the current item, Clip 1 at index 1, with its path.
        AlertDialog info = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clip 1", ((TextView) info.findViewById(R.id.txtVideoTitle)).getText().toString());
        assertEquals("/sdcard/Movies/clip1.mp4",
                ((TextView) info.findViewById(R.id.txtLocation_value)).getText().toString());

        // Share starts a chooser whose EXTRA_INTENT is a single ACTION_SEND carrying the current
        // clip as its stream.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().endsWith("clip1.mp4"));
    }

    // A silent 16-bit mono WAV: ExoPlayer reaches the ready state on it under Robolectric.
    public static File wav(int seconds) throws IOException {
        int rate = 8000;
        // For wav(2): 8000 samples per second times 2 seconds times 2 bytes = 32000 data bytes;
        // the RIFF size field is that plus the 36 header bytes that follow it.
        int bytes = rate * seconds * 2;
        // Always the same cache file, so a later call overwrites an earlier one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "silence.wav");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian while WAV fields are little-endian, so every
            // number is byte-reversed first.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // The fmt chunk per the WAV format: size 16, PCM format 1, one channel, the sample
            // rate, a byte rate of rate * 2 (16000), block align 2 and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            // Zero-filled samples give silence.
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void backgroundAudioButtonRemovesAndRestoresTheNotification() throws Exception {
        // With background audio on, exactly one notification is expected once the player is ready.
        PreferenceHelper.getInstance(app).setBackgroundAudioEnabled(true);
        ArrayList<MediaItem> queue = clips(1);
        queue.get(0).path = wav(2).getPath();
        manager.service = service;
        manager.queue = queue;
        manager.currentItem = queue.get(0);
        service.startPlayback(false);
        // Robolectric's audio track takes a whole file at once while playing. Paused before the
        // clock moves, the player gets ready and stays so; its state reaches the main thread as
        // the looper idles, and nothing idles between play and the button.
        player.setPlayWhenReady(false);
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        // Waits up to 500 rounds of a 10 ms real sleep plus 10 ms of looper time, about 5 seconds,
        // for the player, working on its own thread, to report ready.
        for (int i = 0; i < 500 && player.getPlaybackState() != Player.STATE_READY; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // The button toggles: off removes the notification and on posts it again.
        click(screen, R.id.btn_bgAudio);
        assertEquals(0, shadowOf(notifications).size());
        click(screen, R.id.btn_bgAudio);
        assertEquals(1, shadowOf(notifications).size());
        // Back on, the notification follows the player again.
        click(screen, R.id.btnPlayPause);
        // Play-pause has started the player, so the notification's action at index 1 must now read
        // Pause.
        assertEquals("Pause", shadowOf(notifications).getNotification(service.notificationId)
                .actions[1].title.toString());

        // A final press turns background audio off, which also pauses the player and stores the
        // setting as off.
        click(screen, R.id.btn_bgAudio);
        idle(100);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(player.getPlayWhenReady());
        assertFalse(PreferenceHelper.getInstance(app).isBackgroundAudioEnabled());
    }

    @Test
    public void leavingThePlayerPausesUnlessBackgroundAudioIsOn() {
        ActivityController<PlayVideoActivity> controller = play(clips(1), 0);
        // With background audio off, pause and stop pause the player; once it is on, a playing
        // player keeps playing through them.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());

        PreferenceHelper.getInstance(app).setBackgroundAudioEnabled(true);
        controller.restart().resume();
        player.setPlayWhenReady(true);
        controller.pause().stop();
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void popupWithTheOverlayPermissionOpensAndItsCloseButtonReleasesIt() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<PlayVideoActivity> controller = play(clips(1), 0);

        // With overlay drawing allowed, the popup button hands the service's own player to the
        // popup, attaches the popup view to the window manager and finishes the screen.
        click(controller.get(), R.id.btn_popup);
        assertNotNull(service.player);
        assertSame(player, service.player.getPlayer());
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().contains(service.popupView));
        assertTrue(controller.get().isFinishing());
        // The player screen's stop does not pause what the popup took over.
        controller.pause().stop().destroy();
        assertTrue(player.getPlayWhenReady());

        View popup = service.popupView;
        // Close drops the popup player and removes its view from the window.
        popup.findViewById(R.id.popup_close).performClick();
        assertNull(service.player);
        assertFalse(windows.getViews().contains(popup));
    }

    @Test
    public void popupWithoutThePermissionAsksForItAndOpensOnlyOnceGranted() {
        PlayVideoActivity screen = play(clips(1), 0).get();

        // Without the permission, the button asks Settings for this package's overlay permission
        // and changes nothing else.
        click(screen, R.id.btn_popup);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertNull(service.player);
        assertFalse(screen.isFinishing());

        // Both results carry CANCELED and only the permission differs, so the screen decides by
        // checking the permission: still denied does nothing, granted opens the popup and
        // finishes.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(service.player);
        assertFalse(screen.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(service.player);
        assertTrue(screen.isFinishing());

        // Back from the settings in a new process, before any service is bound.
        manager.service = null;
        PlayVideoActivity fresh = Robolectric.buildActivity(PlayVideoActivity.class).setup().get();
        // A fresh screen given its own request code, with no service on the manager, must still
        // finish.
        fresh.onActivityResult(fresh.overlayRequestCode, Activity.RESULT_CANCELED, null);
        assertTrue(fresh.isFinishing());
    }
}
