/*
 * Creates VideoService through Robolectric, plugs it into the shared PlaybackManager, and checks
 * that the media notification's actions, delivered through onStartCommand, move the queue and the
 * player together and that the posted notification's title follows the current item. The manager
 * is a singleton, so setUp resets playback state before creating the service and tearDown destroys
 * the service and drops the manager's reference to it. The second test plays a real audio file and
 * polls until the player moves to the next window on its own.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer.videoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldaro.saxvideoplayer.xnxvideoplayer.PlayVideoActivityTest;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.playback.PlaybackManager;
import app.video.player.core.media.MediaItem;
import app.video.player.core.media.TestMedia;

/**
 * The media notification's buttons reach the service, which keeps the current item on the
 * player's window.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

    /**
     * Shared singleton across tests, which is why every test begins with a playback reset.
     */
    private final PlaybackManager manager = PlaybackManager.INSTANCE;
    private ServiceController<VideoService> controller;
    private VideoService service;

    @Before
    public void setUp() {
        TestMedia.resetPlayback();
        controller = Robolectric.buildService(VideoService.class).create();
        service = controller.get();
        manager.service = service;
    }

    @After
    public void tearDown() {
        controller.destroy();
        manager.service = null;
    }

    @Test
    public void notificationButtonsReachHandleActionThroughOnStartCommand() {
        for (int i = 0; i < 2; i++) {
            MediaItem item = new MediaItem();
            item.title = "Clip " + i;
            item.path = "/sdcard/Movies/clip" + i + ".mp4";
            manager.queue.add(item);
        }
        manager.currentItem = manager.queue.get(0);
        service.startPlayback(false);
        SimpleExoPlayer player = service.getExoPlayer();

        Notification notification = service.buildNotification();
        // The three actions must be previous, play/pause and next in that order; their saved
        // intents let the test deliver each one by calling onStartCommand directly.
        assertEquals(3, notification.actions.length);
        Intent previous = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Intent toggle = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        Intent next = shadowOf(notification.actions[2].actionIntent).getSavedIntent();
        assertEquals(VideoService.class.getName(), next.getComponent().getClassName());

        // Next must move both the current item and the player window to index 1 and re-post the
        // notification titled "Clip 1"; each call gets a distinct start id from 1 to 4.
        service.onStartCommand(next, 0, 1);
        assertSame(manager.queue.get(1), manager.currentItem);
        assertEquals(1, player.getCurrentWindowIndex());
        NotificationManager notifications =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Clip 1", shadowOf(notifications).getNotification(service.notificationId)
                .extras.getString(Notification.EXTRA_TITLE));

        service.onStartCommand(previous, 0, 2);
        assertSame(manager.queue.get(0), manager.currentItem);
        assertEquals(0, player.getCurrentWindowIndex());

        // Playback is running after startPlayback, so the first toggle pauses and the second
        // resumes.
        service.onStartCommand(toggle, 0, 3);
        assertFalse(player.getPlayWhenReady());
        service.onStartCommand(toggle, 0, 4);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void anItemThatEndsMakesTheNextOneCurrent() throws Exception {
        // Both items point at the same real audio file, so the first item can actually play to its
        // end.
        String path = PlayVideoActivityTest.wav(1).getPath();
        for (int i = 0; i < 2; i++) {
            MediaItem item = new MediaItem();
            item.title = "Clip " + i;
            item.path = path;
            manager.queue.add(item);
        }
        manager.currentItem = manager.queue.get(0);
        service.startPlayback(false);
        // The playback thread runs on its own; its events reach the main looper as it idles.
        for (int i = 0; i < 500 && service.getExoPlayer().getCurrentWindowIndex() == 0; i++) {
            // The sleep lets the playback thread advance in real time while idleFor moves the main
            // looper's clock and runs due events; 500 rounds of 10 ms cap the wait at about five
            // seconds before the assertion fails.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // When the first item ends, the player window, the manager's current item and the
        // notification title must all have moved to the second item.
        assertEquals(1, service.getExoPlayer().getCurrentWindowIndex());
        assertSame(manager.queue.get(1), manager.currentItem);
        NotificationManager notifications =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Clip 1", shadowOf(notifications).getNotification(service.notificationId)
                .extras.getString(Notification.EXTRA_TITLE));
    }
}
