package app.video.player.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.playback.permission.PermissionCallback;
import app.video.player.core.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Runtime permissions and share intents.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 1001;
    private static final String AUTHORITY = "com.aldaro.saxvideoplayer.xnxvideoplayer.provider";

    // application context, set by init from KxApp
    public static Context context;
    // callback of the pending request, run once when it is granted
    private static PermissionCallback pendingCallback;

    public static void init(Context appContext) {
        Context app = appContext.getApplicationContext();
        context = app != null ? app : appContext;
    }

    public static boolean hasPermission(String name) {
        if (context == null) return false;
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs the callback at once when already granted, otherwise asks and keeps it for handleResult.
     */
    public static void requestPermission(Activity activity, String name, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onPermissionGranted();
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{name}, REQUEST_CODE);
    }

    /**
     * Runs the kept callback once when every result of our request is granted; denial does nothing.
     */
    public static void handleResult(int requestCode, int[] results) {
        if (requestCode != REQUEST_CODE || results == null || results.length == 0) return;
        for (int result : results) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        PermissionCallback callback = pendingCallback;
        // forgotten first, so the callback may start a new request
        pendingCallback = null;
        if (callback != null) callback.onPermissionGranted();
    }

    /**
     * ACTION_SEND of one video through the FileProvider.
     */
    public static Intent createShareIntent(Context context, MediaItem item) {
        File file = new File(item.path);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(item.path));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * ACTION_SEND_MULTIPLE of the given videos in a chooser; nothing when none are given.
     */
    public static void shareVideos(Activity activity, ArrayList<MediaItem> items) {
        if (activity == null || items == null || items.isEmpty()) return;
        ArrayList<Uri> uris = new ArrayList<>();
        for (MediaItem item : items) {
            uris.add(FileProvider.getUriForFile(activity, AUTHORITY, new File(item.path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The file extension, e.g. "mp4" for "/x/clip.mp4"; "" when there is none.
     */
    public static String getFormat(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    private static String getMimeType(String path) {
        String extension = getFormat(path).toLowerCase(Locale.US);
        String mime = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime != null ? mime : "video/*";
    }
}
