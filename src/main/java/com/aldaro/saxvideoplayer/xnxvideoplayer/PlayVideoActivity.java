/*
 * Runs the full-screen player screen on top of the shared PlaybackManager singleton and its
 * VideoService. The manager's ExoPlayer is attached to the player and control views, while
 * play/pause, next and previous are sent to the service as action strings. onCreate sets up the
 * toolbar, the control view and the player view, and wires the other controls and the playlist
 * only when the manager already holds a player. The orientation choice and the background-audio
 * switch are stored through PreferenceHelper, and the saved orientation is applied again at the
 * next creation. A PlayerUiUpdater runnable runs on the controls container between onResume and
 * onPause, and onStop pauses playback unless background audio is on or the screen is handing over
 * to the popup player.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.aldaro.saxvideoplayer.xnxvideoplayer.customizeUI.WrapContentLinearLayoutManager;
import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;
import com.github.rubensousa.previewseekbar.PreviewView;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue;
import app.playback.PlaybackManager;
import app.playback.BrightnessSeekBarListener;
import app.playback.VolumeSeekBarListener;
import app.playback.PlayerEventListener;
import app.playback.PlayerUiUpdater;
import app.player.adapters.PlayingAdapter;
import app.video.player.core.helpers.ActivityHelper;
import app.video.player.core.util.PreferenceHelper;
import app.video.player.core.util.PermissionUtils;
import app.video.player.core.media.MediaItem;
import app.video.player.core.ui.PlayPauseDrawable;

import net.cachapa.expandablelayout.ExpandableLayout;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class PlayVideoActivity extends AppCompatActivity implements PreviewView.OnPreviewChangeListener
{
    public RelativeLayout bottomLayout;
    public GestureFrameLayout gestureLayout;
    /**
     * Playlist position the list was last scrolled to. The -999 start differs from any real queue
     * index, so the first check in onCreate scrolls the list to the current item.
     */
    public int lastPlaylistIndex = -999;
    public PlaybackManager playbackManager = PlaybackManager.INSTANCE;
    /**
     * Set just before each play/pause click to the player's play-when-ready flag, so it is true
     * when that click pauses a playing video.
     */
    public boolean pausedByUser = false;
    public MediaItem displayedItem = new MediaItem();
    public PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * While true, showControls reveals only the unlock button instead of the control view. The
     * lock button sets it and the unlock button clears it.
     */
    public boolean locked = false;
    public boolean playing;
    public ImageView previewImage;
    public RequestOptions previewOptions;
    /**
     * Set by startPopup right before finish(), so the following onStop leaves playback running.
     * onStop clears it again.
     */
    public boolean leavingForPopup = false;
    /**
     * Request code for the overlay-permission settings screen. onActivityResult opens the popup
     * only for a result with this code, and only once the permission is granted.
     */
    public int overlayRequestCode = 1;
    /**
     * Index passed to PlayerView.setResizeMode. The resize button cycles it through 0 to 4, which
     * are the five ExoPlayer resize modes, and onCreate starts it at 0, the fit mode.
     */
    public int resizeMode;
    public RelativeLayout controlsContainer, skipPreLayout, skipNextLayout;
    public RelativeLayout titleLayout, volumeRegion, brightnessRegion;
    public FloatingActionButton playPauseButton;
    public MaterialIconView rotationButton,volumeButton,brightnessButton, popupButton,
            closePlaylistButton, expandControlButton, skipNextButton, skipPreButton,
            nextButton, previousButton, resizeButton,
            lockButton, unlockButton, bgAudioButton, repeatButton;
    public PlayerView playerView;
    public FrameLayout previewFrameLayout;
    public PreviewTimeBar timeBar;
    public SeekBar volumeSeekBar;
    public SeekBar brightnessSeekBar;
    public PlayerControlView controlView;
    public Toolbar toolbar;
    public ExpandableLayout playlistExpandable,controlsExpandable;
    public RecyclerView playlistRecycler;
    public PlayingAdapter playingAdapter;
    /**
     * Posted on controlsContainer. The same instance must be used when it is removed in onPause,
     * otherwise removeCallbacks would not match it.
     */
    public Runnable uiUpdater;
    /**
     * Wall-clock milliseconds of the last user interaction, stamped by markInteraction.
     */
    public long lastInteractionTime;

    /**
     * Static entry point for code that holds only an activity reference; it just stamps the
     * interaction time.
     */
    public static void notifyInteraction(PlayVideoActivity activity) {
        activity.markInteraction();
    }

    /**
     * Called on return from the overlay-permission settings screen. If the user did not grant the
     * permission, nothing happens and playback stays on this screen.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (overlayRequestCode == requestCode && Settings.canDrawOverlays(this)) {
            startPopup();
        }
    }

    /**
     * When a configuration change is delivered here, only the new orientation is used, to adjust
     * margins and the 10-second skip layouts through applyOrientationLayout.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        applyOrientationLayout(orientation);
    }

    /**
     * Builds the screen from the shared player state. The toolbar, control view and player view
     * are set up first. Everything from the repeat button to the playlist is wired only when
     * PlaybackManager already has an ExoPlayer, so without one those controls have no listeners.
     * The final applyOrientationLayout call lays out the current orientation, because
     * onConfigurationChanged covers only later changes.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_play_video);
        ActivityHelper.setUp(this);
        resizeMode = 0;
        Point point = new Point();
        this.getWindowManager().getDefaultDisplay().getSize(point);

        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Controls setup
        controlView = findViewById(R.id.player_control_view);
        // Keeps the system bars in step with the control view. Hiding the controls also hides the
        // toolbar and both slider regions and enters immersive full screen. Showing them brings
        // the toolbar back, counts as an interaction, and drops the fullscreen and hide-navigation
        // flags so the status and navigation bars reappear while the layout stays stable.
        controlView.addVisibilityListener(visibility -> {
            if (visibility == View.GONE) {
                toolbar.setVisibility(View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);

                if (volumeRegion != null)
                    volumeRegion.setVisibility(View.GONE);
                if (brightnessRegion != null)
                    brightnessRegion.setVisibility(View.GONE);
            }

            if(visibility == View.VISIBLE){
                toolbar.setVisibility(View.VISIBLE);
                markInteraction();
                getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        });

        // A tap on the control view's own area hides it. Showing it again goes through the
        // controls container's click listener.
        controlView.setOnClickListener(view -> controlView.hide());
        controlView.setPlayer(playbackManager.getExoPlayer());

        // Player setup
        this.playerView = findViewById(R.id.player_view);
        playerView.requestFocus();
        // The player view gets the manager's player only if one exists. resizeMode is still 0
        // here.
        if (this.playbackManager.getExoPlayer() != null) {
            this.playerView.setPlayer(this.playbackManager.getExoPlayer());
            this.playerView.setResizeMode(this.resizeMode);
        }

        //Repeat Mode (0: off, 1: one, 2: all)
        this.repeatButton = findViewById(R.id.btn_repeatMode);
        // The icon reflects the current mode. Shuffle is checked first, so it shows whatever
        // repeat mode is paired with it.
        if (this.playbackManager.getExoPlayer() != null) {
            if (playbackManager.getExoPlayer().getShuffleModeEnabled()) {
                repeatButton.setIcon(IconValue.SHUFFLE);
            } else if (playbackManager.getExoPlayer().getRepeatMode() == Player.REPEAT_MODE_OFF) {
                repeatButton.setIcon(IconValue.REPEAT_OFF);
            } else if (playbackManager.getExoPlayer().getRepeatMode() == Player.REPEAT_MODE_ONE) {
                repeatButton.setIcon(IconValue.REPEAT_ONCE);
            } else
                repeatButton.setIcon(IconValue.REPEAT);
            // Each click moves one step through the cycle shuffle, repeat all, repeat one, off,
            // and back to shuffle. Leaving shuffle turns it off and sets repeat all. Entering
            // shuffle leaves the repeat mode at off, so the shuffle check must come before the
            // repeat-mode checks. Example: from repeat one, a click sets REPEAT_MODE_OFF and the
            // REPEAT_OFF icon, and the next click enables shuffle.
            repeatButton.setOnClickListener(view -> {
                if (playbackManager.getExoPlayer().getShuffleModeEnabled()) {
                    playbackManager.getExoPlayer().setShuffleModeEnabled(false);
                    playbackManager.getExoPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
                    repeatButton.setIcon(IconValue.REPEAT);
                } else if (playbackManager.getExoPlayer().getRepeatMode() == Player.REPEAT_MODE_ALL) {
                    playbackManager.getExoPlayer().setRepeatMode(Player.REPEAT_MODE_ONE);
                    repeatButton.setIcon(IconValue.REPEAT_ONCE);
                } else if (playbackManager.getExoPlayer().getRepeatMode() == Player.REPEAT_MODE_ONE) {
                    playbackManager.getExoPlayer().setRepeatMode(Player.REPEAT_MODE_OFF);
                    repeatButton.setIcon(IconValue.REPEAT_OFF);
                } else {
                    playbackManager.getExoPlayer().setShuffleModeEnabled(true);
                    repeatButton.setIcon(IconValue.SHUFFLE);
                }
            });

            // Background Audio mode (playback state 3: ready)
            this.bgAudioButton =
                    findViewById(R.id.btn_bgAudio);
            // Green marks background audio as enabled, white as disabled.
            this.bgAudioButton.setColor(PreferenceHelper.getInstance(this).isBackgroundAudioEnabled()
                    ? Color.GREEN
                    : Color.WHITE);
            // The click acts on the value from before the switch. Turning the option off while the
            // service has a ready player ends the foreground state, cancels its notification,
            // pauses playback and calls onForegroundStopped. Turning it on clears
            // foregroundStopped and, if the player is ready, puts the service back in the
            // foreground with a newly built notification.
            this.bgAudioButton.setOnClickListener(view -> {
                if (PreferenceHelper.getInstance(this).isBackgroundAudioEnabled()) {
                    VideoService service = this.playbackManager.service;
                    if (service != null
                            && service.playerController.player.getPlaybackState() == Player.STATE_READY
                            && service.notificationManager != null) {
                        service.stopForeground(true);
                        service.notificationManager.cancel(service.notificationId);
                        service.playerController.player.setPlayWhenReady(false);
                        service.onForegroundStopped();
                    }
                } else {
                    VideoService service = this.playbackManager.service;
                    // Back on: the service keeps its notification up to date again.
                    if (service != null) service.foregroundStopped = false;
                    if (service != null
                            && service.playerController.player.getPlaybackState() == Player.STATE_READY
                            && service.buildNotification() != null)
                        service.startForeground(service.notificationId, service.buildNotification());
                }

                // The preference is flipped only after the service work above, which relied on the
                // old value. The button colour is then read back from the stored value.
                PreferenceHelper.getInstance(this).setBackgroundAudioEnabled(
                        !PreferenceHelper.getInstance(this).isBackgroundAudioEnabled());
                this.bgAudioButton.setColor(PreferenceHelper.getInstance(this).isBackgroundAudioEnabled()
                        ? Color.GREEN
                        : Color.WHITE);
            });

            // Orientation
            rotationButton =
                    findViewById(R.id.btn_btnRotation);
            // Cycles the requested orientation: any portrait goes to sensor landscape, any
            // landscape to full sensor, and sensor or full sensor to sensor portrait. Any other
            // requested value is left as it is, but updateRotationIcon still refreshes the icon
            // and saves the value.
            rotationButton.setOnClickListener(view -> {
                int orientation = getRequestedOrientation();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                updateRotationIcon(getRequestedOrientation());
            });

            // Set initial orientation
            int savedOrientation = PreferenceHelper.getInstance(this).preferences
                    .getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            // Restores the orientation saved by updateRotationIcon; with nothing stored it is full
            // sensor, with the free-rotation icon. The updateRotationIcon call also writes the
            // same value straight back.
            setRequestedOrientation(savedOrientation);
            updateRotationIcon(savedOrientation);

            // Brightness
            brightnessSeekBar =
                    findViewById(R.id.seekBar_brightness);
            this.brightnessSeekBar.setMax(100);
            int brightness;
            try {
                // The system brightness setting (0..255), scaled to the bar's 0..100, is the
                // starting progress. If it is missing, 70 is used instead.
                brightness = Settings.System.getInt(this.getContentResolver(), "screen_brightness") * 100 / 255;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                brightness = 70;
            }
            // Example: a stored system brightness of 128 becomes 12800 / 255, which integer
            // division truncates to 50, so the bar starts at the middle of its 0 to 100 range.
            this.brightnessSeekBar.setProgress(brightness);
            this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

            // Volume
            volumeSeekBar =
                    findViewById(R.id.seekBar_volume);
            // getMaxVolume gives -1 when reading the stream maximum throws, and at least 1
            // otherwise. The bar's range and its starting position both come from the music
            // stream.
            if (getMaxVolume() >= -1) {
                volumeSeekBar.setMax(getMaxVolume());
                volumeSeekBar.setProgress(getCurrentVolume());
            }
            volumeSeekBar.setOnSeekBarChangeListener(
                    new VolumeSeekBarListener(this));

            // Brightness and volume region buttons
            brightnessButton = findViewById(R.id.btnBrightness);
            // The brightness and volume regions exclude each other, so opening one hides the
            // other. Both also close whenever the control view hides.
            brightnessButton.setOnClickListener(view -> {
                if (brightnessRegion != null) {
                    brightnessRegion.setVisibility(View.VISIBLE);
                }
                if (volumeRegion != null) {
                    volumeRegion.setVisibility(View.GONE);
                }
                markInteraction();
            });
            volumeButton = findViewById(R.id.btnVolumes);
            volumeButton.setOnClickListener(view -> {
                if (volumeRegion != null) {
                    volumeRegion.setVisibility(View.VISIBLE);
                }
                if (brightnessRegion != null) {
                    brightnessRegion.setVisibility(View.GONE);
                }
                markInteraction();
            });

            titleLayout = findViewById(R.id.layout_title_top);

            //Popup Mode
            popupButton =
                    findViewById(R.id.btn_popup);
            popupButton.setOnClickListener(view -> {
                // Up to API 22 there is no runtime overlay permission to check, so the popup
                // starts at once. From API 23 on, without the permission, the system settings
                // screen for this package opens, and its result comes back to onActivityResult
                // with overlayRequestCode.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    startPopup();
                    return;
                }
                if (Settings.canDrawOverlays(this))
                    startPopup();
                else startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + getPackageName())), overlayRequestCode);
            });

            //Expandable Control Button
            expandControlButton =
                    findViewById(R.id.btn_btnExpandControl);
            expandControlButton.setOnClickListener(
                    view -> {
                        markInteraction();

                        if (controlsExpandable != null)
                            controlsExpandable.toggle();
                    });

            gestureLayout =
                    findViewById(R.id.frame_item_layout);
            controlsExpandable =
                    findViewById(R.id.expandable_layout);

            // Turns the expand arrow with the expansion fraction: 0 degrees when collapsed, 90
            // degrees at 0.5, and 180 degrees when fully open.
            controlsExpandable.setOnExpansionUpdateListener((value, state) -> expandControlButton.setRotation(value * 180f));

            volumeRegion =
                    findViewById(R.id.region_volume);
            brightnessRegion =
                    findViewById(R.id.region_brightness);
            unlockButton = findViewById(R.id.btnEnableAllControl);
            // Undoes the lock. The controls can show again, and the orientation is released to
            // full sensor, which updateRotationIcon also saves as the preference.
            this.unlockButton.setOnClickListener(view -> {
                unlockButton.setVisibility(View.GONE);
                locked = false;
                showControls();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                updateRotationIcon(getRequestedOrientation());
            });

            skipPreLayout = findViewById(R.id.layout_skip_pre_10s);

            skipNextLayout = findViewById(R.id.layout_skip_next_10s);

            previewFrameLayout = findViewById(R.id.previewFrameLayout);
            previewImage =
                    findViewById(R.id.preImageView);

            this.timeBar = findViewById(R.id.previewTimebar);
            // PlayerEventListener receives the time bar's scrub events; the preview frames come
            // from the loader below.
            this.timeBar.addListener(new PlayerEventListener(this));

            // Create an instance of our PreviewLoader
            timeBar.setPreviewLoader((position, max) -> {
                if (previewImage != null) {
                    // VideoDecoder.TARGET_FRAME is in microseconds while the time bar position is
                    // in milliseconds, so 2,500 ms becomes 2,500,000 µs. The options are built
                    // again for every position the loader is asked for.
                    previewOptions = new RequestOptions().set(
                            VideoDecoder.TARGET_FRAME, position * 1000);
                }

                Preconditions.checkNotNull(this,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // Glide decodes the frame at that time from the current item's file path.
                // Integer.MIN_VALUE is Glide's original-size marker, so the frame is loaded at
                // full size into previewImage.
                RequestBuilder<?> request = Glide.with(
                        this).load(playbackManager.currentItem.path)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
                request.apply(previewOptions).into(previewImage);
            });

            // Listen for preview events on the time bar
            timeBar.addOnPreviewChangeListener(this);

            bottomLayout = findViewById(R.id.layout_btn_bot);

            // Play/pause button
            playPauseButton = findViewById(R.id.btnPlayPause);
            playPauseButton.setImageDrawable(this.playPauseDrawable);
            // The play/pause drawable starts in the shape that matches the player's
            // play-when-ready flag.
            if (this.playbackManager.getExoPlayer().getPlayWhenReady())
                this.playPauseDrawable.transformToPause(true);
            else this.playPauseDrawable.transformToPlay(true);
            // The toggle goes to the service, not straight to the player. Afterwards the drawable
            // is set from the play-when-ready flag as read after that call. With no service bound
            // nothing toggles, and the drawable only re-reads the current state.
            playPauseButton.setOnClickListener(view -> {
                markInteraction();
                if (playbackManager.getExoPlayer() != null) {
                    pausedByUser = playbackManager.getExoPlayer().getPlayWhenReady();
                    VideoService service = playbackManager.service;
                    if (service != null) service.handleAction("com.sdcdoe.videoplayer.togglepause");
                    if (playbackManager.getExoPlayer().getPlayWhenReady())
                        playPauseDrawable.transformToPause(true);
                    else playPauseDrawable.transformToPlay(true);
                }
            });

            //Resize Option
            this.resizeButton =
                    findViewById(R.id.btnResize);
            // Steps through the five resize modes and wraps around: from 4 the increment gives 5,
            // which resets to 0.
            resizeButton.setOnClickListener(view -> {
                markInteraction();
                this.resizeMode++;
                if (this.resizeMode > 4)
                    this.resizeMode = 0;
                this.playerView.setResizeMode(resizeMode);
            });

            // Skip back 10 seconds
            skipPreButton =
                    findViewById(R.id.btn_skip_pre_10s);
            this.skipPreButton.setOnClickListener(view -> {
                // Seeks 10 seconds back and stops at the start: from 4,000 ms the target of -6,000
                // becomes 0.
                long position = playbackManager.getExoPlayer().getCurrentPosition() - 10000;
                if (position < 0) position = 0;
                playbackManager.getExoPlayer().seekTo(position);
            });

            // Skip forward 10 seconds
            skipNextButton =
                    findViewById(R.id.btn_skip_next_10s);
            this.skipNextButton.setOnClickListener(view -> {
                // Seeks only when the target lies before the end. At 55,000 ms of a 60,000 ms
                // video the target of 65,000 fails the check and nothing happens. While ExoPlayer
                // does not know the duration it reports C.TIME_UNSET, a negative value, so no
                // forward seek happens then either.
                long target = playbackManager.getExoPlayer().getCurrentPosition() + 10000;
                if (target < playbackManager.getExoPlayer().getDuration())
                    playbackManager.getExoPlayer().seekTo(target);
            });

            // nextbutton
            this.nextButton =
                    findViewById(R.id.btn_skip_next);
            // Next and previous only send the service's action strings, so with no service bound
            // these buttons do nothing.
            this.nextButton.setOnClickListener(view -> {
                VideoService service = playbackManager.service;
                if (service != null)
                    service.handleAction("com.sdcdoe.videoplayer.next");
            });

            //previousbutton
            this.previousButton =
                    findViewById(R.id.btn_skip_pre);
            this.previousButton.setOnClickListener(view -> {
                VideoService service = playbackManager.service;
                if (service != null)
                    service.handleAction("com.sdcdoe.videoplayer.previous");
            });

            //lock button
            this.lockButton =
                    findViewById(R.id.btnLock);
            // Locking needs both the controls container and the unlock button; if either is
            // missing the click is ignored. The current orientation is pinned to its sensor
            // variant, so the screen can still flip 180 degrees but cannot switch between portrait
            // and landscape. That choice is saved like any other.
            this.lockButton.setOnClickListener(view -> {
                if (controlsContainer == null || unlockButton == null) return;
                locked = true;
                if (controlView != null)
                    controlView.hide();
                unlockButton.setVisibility(View.VISIBLE);
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                updateRotationIcon(getRequestedOrientation());
            });

            // Player UI Controls
            controlsContainer =
                    findViewById(R.id.layout_all_control_container);
            uiUpdater = new PlayerUiUpdater(this);
            // The UI updater first runs after 500 ms on the container's message queue. onPause
            // removes it and onResume posts it again.
            controlsContainer.postDelayed(uiUpdater, 500);
            // A tap on the container shows the controls, or only the unlock button while the
            // screen is locked.
            controlsContainer.setOnClickListener(view -> showControls());

            // Playlist (orientation 1: vertical)
            playlistRecycler =
                    findViewById(R.id.recyclerView_playlist);
            playlistRecycler.setLayoutManager(
                    new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            playingAdapter = new PlayingAdapter(this);
            playlistRecycler.setAdapter(playingAdapter);
            playingAdapter.updateVideos(playbackManager.queue);
            // Scrolls the list to the playing item only when the index has changed and lies inside
            // the queue. A negative index, or one past the end, leaves the list where it is.
            if (lastPlaylistIndex != playbackManager.getCurrentIndex()) {
                lastPlaylistIndex = playbackManager.getCurrentIndex();
                if (lastPlaylistIndex >= 0 && lastPlaylistIndex < playbackManager.queue.size())
                    playlistRecycler.scrollToPosition(lastPlaylistIndex);
            }

            playlistExpandable =
                    findViewById(R.id.expandable_recyclerView_layout);
            closePlaylistButton =
                    findViewById(R.id.btn_CloseList);
            // The close button and the toolbar menu entry toggle the same expandable list, so
            // pressing this while the list is closed opens it.
            closePlaylistButton.setOnClickListener(view -> {
                if (playlistExpandable != null)
                    playlistExpandable.toggle();
            });
            // All the views applyOrientationLayout touches are looked up above, so this call must
            // stay at the end.
            int orientation = getResources().getConfiguration().orientation;
            applyOrientationLayout(orientation);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.more_option, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Toggling the playlist also sets the same immersive full-screen flags used when the
        // control view hides.
        if (id == R.id.action_menu) {
            if (playlistExpandable != null) {
                playlistExpandable.toggle();
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } else if (id == R.id.action_info) {
            // Fills the info dialog from the current item's stored strings, with the format
            // derived from the file path. Without a current item no dialog opens.
            MediaItem mediaItem = playbackManager.currentItem;
            if (mediaItem != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View inflate = getLayoutInflater().inflate(R.layout.content_video_info, null);
                TextView textView = inflate.findViewById(R.id.txtVideoTitle);
                textView.setText(mediaItem.title);
                textView = inflate.findViewById(R.id.txtLocation_value);
                textView.setText(mediaItem.path);
                textView = inflate.findViewById(R.id.txtFormat_value);
                textView.setText(PermissionUtils.getFormat(mediaItem.path));
                textView = inflate.findViewById(R.id.txtDuration_value);
                textView.setText(mediaItem.duration);
                textView = inflate.findViewById(R.id.txtDateAdded_value);
                textView.setText(null);
                textView = inflate.findViewById(R.id.txtFileSize_value);
                textView.setText(mediaItem.fileSize);
                textView = inflate.findViewById(R.id.txResolution_value);
                textView.setText(mediaItem.resolution);
                builder.setView(inflate);
                builder.create().show();
            }
        } else if (id == R.id.action_share) {
            // Wraps the intent built by PermissionUtils in a system chooser titled with the share
            // string. Without a current item nothing happens.
            MediaItem mediaItem = playbackManager.currentItem;
            if (mediaItem != null) {
                Intent shareIntent = PermissionUtils.createShareIntent(this, mediaItem);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)));
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where onCreate skipped the controls because no player
        // existed.
        if (controlsContainer != null)
            controlsContainer.removeCallbacks(uiUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the UI updater that onPause removed, with the same 500 ms delay.
        if (controlsContainer != null)
            controlsContainer.postDelayed(uiUpdater, 500);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback continues when the activity stops only if background audio is enabled or the
        // screen is being left for the popup player. The pause goes through the service's toggle
        // action, so getPlayWhenReady() is checked first; otherwise toggling an already paused
        // player would start it again.
        if (!PreferenceHelper.getInstance(this).isBackgroundAudioEnabled()
                && !leavingForPopup) {
            if (playbackManager.getExoPlayer() != null
                    && playbackManager.getExoPlayer().getPlayWhenReady()) {
                VideoService service = playbackManager.service;
                if (service != null) service.handleAction("com.sdcdoe.videoplayer.togglepause");
            }
        }
        // Cleared after every stop, so a later stop not caused by the popup pauses again.
        leavingForPopup = false;
    }

    /**
     * Asks the service to open the popup, marks the hand-over so onStop keeps playback going, and
     * closes this screen. With no service the flag is still set and the activity still finishes.
     */
    public void startPopup() {
        VideoService service = PlaybackManager.INSTANCE.service;
        if (service != null) service.openPopup(true);
        leavingForPopup = true;
        finish();
    }

    /**
     * Records the time of an interaction. Clicks on the main controls call this, and so does the
     * control view when it appears.
     */
    public final void markInteraction() {
        this.lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * Current music-stream volume, or 0 when the audio service is unavailable.
     */
    public final int getCurrentVolume() {
        AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        int volume = 0;
        if(audioManager != null) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return volume;
    }

    /**
     * Stamps an interaction first. Then it shows the full control view when unlocked, or only the
     * unlock button when locked.
     */
    public final void showControls() {
        markInteraction();
        if (!locked) {
            if (controlView != null) {
                controlView.show();
            }
        } else {
            ImageView imageView = unlockButton;
            if (imageView != null)
                imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portrait hides the 10-second skip layouts and gives the toolbar and expand button an end
     * margin of 10 times the density. Landscape shows the skip layouts and uses 50. Any other
     * orientation value changes nothing.
     */
    public final void applyOrientationLayout(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout relativeLayout = skipPreLayout;
            if (relativeLayout != null)
                relativeLayout.setVisibility(View.GONE);
            relativeLayout = skipNextLayout;
            if (relativeLayout != null)
                relativeLayout.setVisibility(View.GONE);
            // The density is cast to int before the multiply, so at density 2.75 the margin is 2 *
            // 10 = 20 px, and at density 1.5 it is 1 * 10 = 10 px.
            if (toolbar != null) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams())
                        .setMarginEnd((int) getDensity() * 10);
            }
            if (expandControlButton != null) {
                ((ViewGroup.MarginLayoutParams) expandControlButton.getLayoutParams())
                        .setMarginEnd((int) getDensity() * 10);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (toolbar != null) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams())
                        .setMarginEnd((int) getDensity() * 50);
            }
            if (expandControlButton != null) {
                ((ViewGroup.MarginLayoutParams) expandControlButton.getLayoutParams())
                        .setMarginEnd((int) getDensity() * 50);
            }
            RelativeLayout relativeLayout = skipPreLayout;
            if (relativeLayout != null)
                relativeLayout.setVisibility(View.VISIBLE);
            relativeLayout = skipNextLayout;
            if (relativeLayout != null)
                relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the icon for the requested orientation, then saves that orientation under
     * screen_orientation, which is the value onCreate restores next time. A value outside the
     * three groups keeps the old icon but is still saved.
     */
    public final void updateRotationIcon(int orientation) {
        if (rotationButton != null) {
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                rotationButton.setIcon(IconValue.PHONE_ROTATE_PORTRAIT);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                rotationButton.setIcon(IconValue.PHONE_ROTATE_LANDSCAPE);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
                rotationButton.setIcon(IconValue.SCREEN_ROTATION);
            }
        }

        SharedPreferences.Editor editor = PreferenceHelper.getInstance(this).preferences.edit();
        editor.putInt("screen_orientation", orientation);
        editor.apply();
    }

    /**
     * Returns -1 when reading the maximum throws. Otherwise the result is at least 1, so a missing
     * audio service and a reported maximum of 0 both give 1.
     */
    public final int getMaxVolume() {
        AudioManager audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = 0;
        if(audioManager != null) {
            try {
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }catch(Throwable e)
            {
                e.printStackTrace();
                return -1;
            }
        }
        int result = maxVolume;
        if(maxVolume < 1) {
            result = 1;
        }
        return result;
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public final float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * The time bar registers this activity for preview events, but all three callbacks do nothing.
     * Preview frames come only from the preview loader set in onCreate.
     */
    @Override
    public void onStartPreview(PreviewView previewView, int progress) {
    }

    @Override
    public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
    }

    @Override
    public void onStopPreview(PreviewView previewView, int progress) {
    }
}
