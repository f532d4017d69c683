/*
 * Plays the video queue held in PlaybackManager.INSTANCE on the single ExoPlayer owned by
 * PlayerController, and keeps a media notification and an optional popup window in step with it.
 * startPlayback and the notification buttons (routed through onStartCommand and handleAction)
 * write the shared currentItem and position and then load or seek the player. The player listener
 * carries player-side changes back through syncCurrentItem and updateNotification. The
 * foregroundStopped flag silences every notification path until the next startPlayback. openPopup
 * and release attach and detach a PlayerView in an overlay window without stopping playback.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer.videoService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.playback.PlaybackManager;
import app.playback.PlayerController;
import app.video.player.core.media.MediaItem;

/**
 * Plays PlaybackManager's queue on one ExoPlayer, keeps the media notification up to date and
 * shows the popup player window.
 */
public class VideoService extends Service {

    /**
     * The notification's PendingIntents carry these actions back to onStartCommand; any intent
     * with an action goes to handleAction, which ignores actions it does not know.
     */
    public static final String ACTION_TOGGLE_PAUSE = "com.sdcdoe.videoplayer.togglepause";
    public static final String ACTION_NEXT = "com.sdcdoe.videoplayer.next";
    public static final String ACTION_PREVIOUS = "com.sdcdoe.videoplayer.previous";
    /**
     * Must match the channel created in onCreate and the one the builder in buildNotification
     * uses.
     */
    public static final String CHANNEL_ID = "playback";

    public PlayerController playerController;
    public NotificationManagerCompat notificationManager;
    /**
     * One id serves both the foreground and the plain notification, so each post replaces the last
     * one instead of adding another, and onForegroundStopped cancels by the same id.
     */
    public int notificationId = 1;
    // The popup's view; non-null only while the popup shows.
    public PlayerView player;
    // Root of the popup window (holds player and the close button).
    public View popupView;
    public WindowManager windowManager;
    // Set by onForegroundStopped, cleared by startPlayback.
    public boolean foregroundStopped = false;

    /**
     * onBind returns this; callers in the same process reach the running instance through
     * getService.
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy before the player is released.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
            // The reason is ignored, so auto-advance at the end of an item and explicit seeks both
            // go through the same sync.
            syncCurrentItem();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Keeps the play/pause button and the ongoing flag right when playback is toggled from
            // outside the notification, for example from the popup's controls.
            updateNotification();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        playerController = new PlayerController(this);
        notificationManager = NotificationManagerCompat.from(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Channels only exist from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // Registered only after the controller exists, because the listener reads the player
        // through getExoPlayer.
        playerController.player.addListener(playerListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a plain start with no action.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            // A notification button.
            handleAction(action);
        } else {
            // A start through startForegroundService must reach startForeground. While nothing
            // plays the notification is taken away again right after.
            startForeground(notificationId, buildNotification());
            // Example: the service starts while paused, so the notification is posted by
            // startForeground and removed at once; with foregroundStopped set it is removed even
            // while playing.
            if (foregroundStopped || !isPlaying()) {
                stopForeground(true);
            }
        }
        // Not recreated by the system after being killed, because no restart is asked for here.
        return START_NOT_STICKY;
    }

    /*
        Plays the queue from the current item at the saved position.
    */
    public void startPlayback(boolean popup) {
        PlaybackManager manager = PlaybackManager.INSTANCE;
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // Without a loaded player, a non-empty queue and a current item, nothing is started.
        if (exoPlayer == null || manager.queue == null || manager.queue.isEmpty()
                || manager.currentItem == null)
            return;
        // indexOf finds the item by equals; -1 means the current item is not in the queue.
        int index = manager.queue.indexOf(manager.currentItem);
        long position = manager.position;
        // An item outside the queue: the queue plays from its start.
        if (index < 0) {
            index = 0;
            position = 0;
            // Keeps the shared state in step with what is loaded, so getCurrentIndex and
            // syncCurrentItem agree with the player.
            manager.currentItem = manager.queue.get(0);
            manager.position = 0;
        }
        loadQueue(index, position);
        exoPlayer.setPlayWhenReady(true);
        // Cleared before updateNotification, which returns early while the flag is set.
        foregroundStopped = false;
        updateNotification();
        if (popup) {
            openPopup(true);
        }
    }

    /*
        Index of the current item in the queue, -1 when none.
    */
    public int getCurrentIndex() {
        PlaybackManager manager = PlaybackManager.INSTANCE;
        if (manager.queue == null || manager.currentItem == null)
            return -1;
        return manager.queue.indexOf(manager.currentItem);
    }

    public void handleAction(String action) {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        if (action == null || exoPlayer == null)
            return;
        PlaybackManager manager = PlaybackManager.INSTANCE;
        // Computed before the switch; -1 when there is no queue or no current item, which makes
        // both NEXT and PREVIOUS do nothing.
        int index = getCurrentIndex();
        switch (action) {
            case ACTION_TOGGLE_PAUSE:
                // Flips the wish to play; the listener's onPlayWhenReadyChanged refreshes the
                // notification as well.
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                break;
            case ACTION_NEXT:
                // No wrap-around: with 3 items and index 2, 2 + 1 >= 3 and the call returns
                // without updating the notification.
                if (index < 0 || index + 1 >= manager.queue.size())
                    return;
                moveTo(index + 1);
                break;
            case ACTION_PREVIOUS:
                // Index 0 (first item) or -1 (none) leaves everything as it is.
                if (index <= 0)
                    return;
                moveTo(index - 1);
                break;
            default:
                return;
        }
        updateNotification();
    }

    /*
        Makes the given queue index current and seeks the player to its start.
    */
    public void moveTo(int index) {
        PlaybackManager manager = PlaybackManager.INSTANCE;
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // The shared state is set before the seek, so the transition that follows finds the item
        // already current and syncCurrentItem changes nothing.
        manager.currentItem = manager.queue.get(index);
        manager.position = 0;
        // Equal counts are taken to mean the player still holds the queue, so a seek is enough;
        // otherwise the whole queue is reloaded.
        if (exoPlayer.getMediaItemCount() == manager.queue.size()) {
            exoPlayer.seekTo(index, 0);
        } else {
            // The player holds another list (the queue changed since startPlayback).
            loadQueue(index, 0);
        }
    }

    public Notification buildNotification() {
        MediaItem item = PlaybackManager.INSTANCE.currentItem;
        String title = item != null && item.title != null ? item.title : getString(R.string.app_name);
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // Follows playWhenReady, not the actual playback state, so a buffering player already
        // shows the pause button.
        boolean playing = exoPlayer != null && exoPlayer.getPlayWhenReady();

        // setOngoing(playing) lets the paused notification be swiped away while the playing one
        // cannot be.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_previous, "Previous",
                        actionIntent(ACTION_PREVIOUS, 0))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", actionIntent(ACTION_TOGGLE_PAUSE, 1))
                .addAction(android.R.drawable.ic_media_next, "Next",
                        actionIntent(ACTION_NEXT, 2))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2));
        // The compact-view indices 0, 1, 2 refer to the three actions in the order added:
        // previous, play/pause, next.
        return builder.build();
    }

    /*
        Foreground while playing, a plain notification while paused.
    */
    public void updateNotification() {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // No notification once background audio is off, without a player, or with nothing current.
        if (foregroundStopped || exoPlayer == null || PlaybackManager.INSTANCE.currentItem == null)
            return;
        if (exoPlayer.getPlayWhenReady()) {
            // Calling startForeground again with the same id replaces the shown notification.
            startForeground(notificationId, buildNotification());
        } else {
            // stopForeground(false) leaves the notification in place; notify then re-posts it as
            // an ordinary notification the user can dismiss.
            stopForeground(false);
            notificationManager.notify(notificationId, buildNotification());
        }
    }

    /*
        Background audio was turned off: no notification until the next startPlayback.
    */
    public void onForegroundStopped() {
        // Set first, so updateNotification calls from the listener after this point return early.
        foregroundStopped = true;
        // The pause before this call already re-posted the paused notification; take it away.
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public void openPopup(boolean play) {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // Only one popup at a time: a second call while it shows does nothing.
        if (player != null || exoPlayer == null)
            return;
        // Inflating with the service context alone would carry no app theme; the wrapper gives the
        // layout R.style.AppTheme.
        Context themed = new ContextThemeWrapper(this, R.style.AppTheme);
        View view = LayoutInflater.from(themed).inflate(R.layout.popup_player, null);
        PlayerView playerView = view.findViewById(R.id.popup_player_view);
        playerView.setPlayer(exoPlayer);
        // Closing the popup only detaches and removes the view; the player keeps playing.
        view.findViewById(R.id.popup_close).setOnClickListener(v -> release());

        // API 26 and later require TYPE_APPLICATION_OVERLAY; both types need the
        // draw-over-other-apps permission for addView to succeed.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets key input keep going to the window underneath the popup.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // No x/y offset is set, so the popup sits at the top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(view, params);
        // The fields are set only after addView returns, so release never tries to remove a window
        // that was never added.
        popupView = view;
        player = playerView;
        if (play) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /*
        Closes the popup; playback goes on.
    */
    public void release() {
        if (player != null) {
            // The view is detached from the player before its window goes away.
            player.setPlayer(null);
        }
        if (popupView != null) {
            windowManager.removeView(popupView);
        }
        // Cleared in every case so that openPopup can run again.
        popupView = null;
        player = null;
    }

    @Override
    public void onDestroy() {
        // The popup is closed before the player is released, so no view stays attached to a
        // released player.
        release();
        if (playerController != null && playerController.player != null) {
            playerController.player.removeListener(playerListener);
            playerController.player.release();
        }
        // true removes the notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    public SimpleExoPlayer getExoPlayer() {
        return playerController == null ? null : playerController.player;
    }

    // Something is current, loaded, and the player wants to play.
    public boolean isPlaying() {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // A media item count of 0 means nothing was loaded since startup, even if playWhenReady is
        // set.
        return exoPlayer != null && PlaybackManager.INSTANCE.currentItem != null
                && exoPlayer.getMediaItemCount() > 0 && exoPlayer.getPlayWhenReady();
    }

    /*
        Loads the whole queue into the player, one MediaItem a video.
    */
    public void loadQueue(int index, long position) {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        // Rebuilds the player's list from the full queue each time; each item's path is read as a
        // local file path and given a file URI.
        List<com.google.android.exoplayer2.MediaItem> items = new ArrayList<>();
        for (MediaItem video : PlaybackManager.INSTANCE.queue) {
            items.add(com.google.android.exoplayer2.MediaItem.fromUri(Uri.fromFile(new File(video.path))));
        }
        // Jumps straight to the given index and position; prepare is needed for the player to
        // start loading.
        exoPlayer.setMediaItems(items, index, position);
        exoPlayer.prepare();
    }

    /*
        Keeps PlaybackManager's current item on the window the player is in.
    */
    public void syncCurrentItem() {
        SimpleExoPlayer exoPlayer = getExoPlayer();
        ArrayList<MediaItem> queue = PlaybackManager.INSTANCE.queue;
        // Only when the player holds a list the same size as the queue are its window indexes read
        // as queue indexes.
        if (exoPlayer == null || queue == null || exoPlayer.getMediaItemCount() != queue.size())
            return;
        int index = exoPlayer.getCurrentWindowIndex();
        if (index < 0 || index >= queue.size())
            return;
        MediaItem item = queue.get(index);
        // Compared by reference; position resets to 0 because a new item starts from its
        // beginning.
        if (item != PlaybackManager.INSTANCE.currentItem) {
            PlaybackManager.INSTANCE.currentItem = item;
            PlaybackManager.INSTANCE.position = 0;
            updateNotification();
        }
    }

    public PendingIntent actionIntent(String action, int requestCode) {
        // The explicit component sends the action to this service's onStartCommand.
        Intent intent = new Intent(this, VideoService.class).setAction(action);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; FLAG_UPDATE_CURRENT
        // refreshes an existing intent with the same request code.
        return PendingIntent.getService(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
