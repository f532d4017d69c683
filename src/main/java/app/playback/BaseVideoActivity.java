/*
 * Base for the player's screens. It applies the saved theme, starts and binds VideoService, and
 * publishes the bound service into the shared PlaybackManager.INSTANCE that adapters and other
 * screens read. Starting playback goes through requestOverlayPermission, which either calls
 * startPlaybackIfBound at once or opens the overlay settings page; onActivityResult turns the
 * return from that page into pendingStart and a retry. Binding is asynchronous, so
 * serviceConnection also runs a pending start and resumes paused playback once the service
 * arrives. The empty hooks onVideosChanged, onSelectionChanged and onStoragePermissionGranted are
 * for subclasses; the adapters and permissionCallback call them.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;

import app.fragment.BaseFragment;
import app.fragment.FolderFragment;
import app.video.player.core.media.MediaItem;
import app.playback.permission.PermissionCallback;
import app.video.player.core.util.PermissionUtils;
import app.video.player.core.util.PreferenceHelper;

import java.util.ArrayList;

public abstract class BaseVideoActivity extends AppCompatActivity {

    /**
     * Points at the same PlaybackManager.INSTANCE the rest of the code uses directly, so the
     * queue, paused flag and service are shared by every activity.
     */
    public PlaybackManager playback;
    /**
     * Static, so each onCreate overwrites it for all instances. startPlaybackIfBound only checks
     * that it is non-null.
     */
    public static Intent serviceIntent;
    /**
     * Holds what bindService returned in onCreate and is cleared on disconnect. onDestroy unbinds
     * only while it is true.
     */
    public boolean serviceBound;
    /**
     * Set by onActivityResult so that a start asked for before the service connected is carried
     * out in onServiceConnected.
     */
    public boolean pendingStart;
    /**
     * Built in the constructor, so onConfigurationChanged finds it non-null unless a subclass
     * replaces it with null.
     */
    public BaseFragment folderDetailFragment;

    public BaseVideoActivity() {
        playback = PlaybackManager.INSTANCE;
        this.pendingStart = false;
        this.folderDetailFragment = new FolderFragment();
    }

    /**
     * Hook that VideoAdapter runs after a delete, passing the adapter's list as it stands after
     * the removal.
     */
    public void onVideosChanged(ArrayList<MediaItem> videos) {
    }

    /**
     * Hook that VideoAdapter runs each time a row's selected flag flips.
     */
    public void onSelectionChanged() {
    }

    /**
     * Hook that permissionCallback runs once both read and write storage permissions are held.
     */
    public void onStoragePermissionGranted() {
    }

    @SuppressLint("NewApi")
    public void requestOverlayPermission(Context context, boolean requestPermission) {
        // Up to API 22 the overlay right is granted at install and Settings.canDrawOverlays does
        // not exist, which is why NewApi is suppressed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.startPlaybackIfBound();
        } else if (Settings.canDrawOverlays(context)) {
            this.startPlaybackIfBound();
        } else if (requestPermission) {
            // The action string is the value of Settings.ACTION_MANAGE_OVERLAY_PERMISSION, and the
            // package URI opens the page for this app.
            Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
            this.startActivityForResult(overlayIntent, this.overlayRequestCode);
        }

    }

    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    /**
     * The same object must go to bindService and to unbindService, so it is kept in a field.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder binder) {
            VideoService.LocalBinder localBinder = (VideoService.LocalBinder) binder;
            // From here on, adapters and startPlaybackIfBound see a non-null service.
            PlaybackManager.INSTANCE.service = localBinder.getService();
            if (BaseVideoActivity.this.pendingStart) {
                BaseVideoActivity.this.startPlaybackIfBound();
            }

            // The paused flag is cleared before resuming so this branch runs once per pause. The
            // activity then finishes after handing off to the overlay path, unless it waits for
            // the answer of the overlay permission screen.
            if (BaseVideoActivity.this.playback.paused) {
                BaseVideoActivity.this.playback.paused = false;
                // Resumes with false. startPlaybackIfBound, reached through
                // requestOverlayPermission when overlays are allowed, then passes true.
                BaseVideoActivity.this.playback.service.startPlayback(false);
                BaseVideoActivity.this.requestOverlayPermission(BaseVideoActivity.this, true);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || Settings.canDrawOverlays(BaseVideoActivity.this))
                    BaseVideoActivity.this.finish();
            }

        }

        public void onServiceDisconnected(ComponentName name) {
            // Only the flag changes here; the service reference in PlaybackManager.INSTANCE is
            // left as it was.
            BaseVideoActivity.this.serviceBound = false;
        }
    };

    public void startPlaybackIfBound() {
        // Before onServiceConnected has set the service nothing starts here; a pending start runs
        // once the connection arrives.
        if (serviceIntent != null && PlaybackManager.INSTANCE.service != null) {
            PlaybackManager.INSTANCE.service.startPlayback(true);
        }

    }

    /**
     * Links the overlay settings page to its result. Any other request code reaches only super.
     */
    public int overlayRequestCode = 1;

    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.overlayRequestCode == requestCode) {
            this.pendingStart = true;
            this.startPlaybackIfBound();
        }

    }

    public void onBackPressed() {
        // AdManager.showInterstitial is called first, and then the default back handling runs.
        AdManager.showInterstitial();
        super.onBackPressed();
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the orientation to the folder fragment as a Configuration ORIENTATION_ value.
        if(folderDetailFragment != null) {
            folderDetailFragment.onOrientationChanged(newConfig.orientation);
        }
    }

    protected void onCreate(Bundle bundle) {
        // saved theme index, falling back to 0 when out of range
        PreferenceHelper.getInstance(this);
        SharedPreferences preferences = PreferenceHelper.preferences;
        int theme = 0;
        int savedTheme = preferences.getInt("key_theme_setting", 0);
        // For example, a stored 12 or -1 leaves theme at 0, so AppThemeLightBasic0 is applied.
        if (savedTheme >= 0 && savedTheme <= 9) {
            theme = savedTheme;
        }
        // setTheme must run before super.onCreate so that views inflated afterwards use the chosen
        // theme.
        switch (theme) {
            case 0:
                setTheme(R.style.AppThemeLightBasic0);
                break;
            case 1:
                setTheme(R.style.AppThemeLightBasic1);
                break;
            case 2:
                setTheme(R.style.AppThemeLightBasic2);
                break;
            case 3:
                setTheme(R.style.AppThemeLightBasic3);
                break;
            case 4:
                setTheme(R.style.AppThemeLightBasic4);
                break;
            case 5:
                setTheme(R.style.AppThemeLightBasic5);
                break;
            case 6:
                setTheme(R.style.AppThemeLightBasic6);
                break;
            case 7:
                setTheme(R.style.AppThemeLightBasic7);
                break;
            case 8:
                setTheme(R.style.AppThemeLightBasic8);
                break;
            case 9:
                setTheme(R.style.AppThemeLightBasic9);
                break;


        }
        super.onCreate(bundle);
        serviceIntent = new Intent(this, VideoService.class);
        try {
            // From API 26 a background app must use startForegroundService, and the service must
            // then call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(serviceIntent);
            } else {
                this.startService(serviceIntent);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // Returning here skips bindService, so serviceBound stays false and onDestroy does not
            // unbind.
            return;
        }

        // BIND_AUTO_CREATE creates the service if needed. The connection arrives later through
        // serviceConnection.
        this.serviceBound = this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void onDestroy() {
        super.onDestroy();
        // Unbinds only what this activity's own onCreate bound.
        if (this.serviceBound) {
            this.unbindService(this.serviceConnection);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        // Forwards only the request code and the grant results to PermissionUtils.handleResult.
        PermissionUtils.handleResult(requestCode, result);
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Runs the hook only when read and write storage are both held. If write is missing, it asks
     * for write again with this same callback, so a later grant comes back here. If only read is
     * missing, nothing happens.
     */
    public final PermissionCallback permissionCallback = new PermissionCallback() {
        public void onPermissionGranted() {
            if (PermissionUtils.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                BaseVideoActivity.this.onStoragePermissionGranted();
            } else if (!PermissionUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                PermissionUtils.requestPermission(BaseVideoActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE", permissionCallback);
            }

        }
    };

}
