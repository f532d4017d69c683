package app.video.player.core.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.aldaro.saxvideoplayer.xnxvideoplayer.videoService.VideoService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.playback.PlaybackManager;

/**
 * Test helper: videos "registered in MediaStore" (small files on disk, answered by a provider for
 * the "media" authority) and an app ready for the video screens.
 */
public final class TestMedia {
    public static final ArrayList<Object[]> rows = new ArrayList<>();
    public static RuntimeException failure;
    public static boolean nullCursor;
    private static ServiceController<VideoService> service;

    /** An empty MediaStore for this test. */
    public static void installProvider() {
        rows.clear();
        failure = null;
        nullCursor = false;
        Robolectric.setupContentProvider(Provider.class, "media");
    }

    /** installProvider, storage granted, PlaybackManager reset, binds reach a created VideoService. */
    public static void startApp() {
        installProvider();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        resetPlayback();
        service = Robolectric.buildService(VideoService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, VideoService.class), service.get().binder);
    }

    /** PlaybackManager as at app start: no service, folder, item or queue, every flag off. */
    public static void resetPlayback() {
        PlaybackManager pm = PlaybackManager.INSTANCE;
        pm.service = null;
        pm.folder = null;
        pm.currentItem = null;
        pm.queue = new ArrayList<>();
        pm.history = new ArrayList<>();
        pm.position = 0;
        pm.multiSelect = pm.paused = pm.ready = pm.folderVideosChanged = false;
    }

    /** Releases the player of startApp's service. */
    public static void stopApp() {
        service.destroy();
    }

    /** Folders Movies (beta), Camera (alpha, gamma), Download (delta), in this scan order. */
    public static void fourVideos() throws IOException {
        video("Movies", "b.mp4", "beta", 300, 65000);
        video("Camera", "a.mp4", "alpha", 100, 5000);
        video("Download", "d.mp4", "delta", 400, 1000);
        video("Camera", "c.mp4", "gamma", 200, 2000);
    }

    /** Writes a small file under external storage and registers it (640x360). */
    public static File video(String folder, String name, String title, long size, long ms) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        rows.add(new Object[]{file.getPath(), title, ms, size, 640, 360});
        return file;
    }

    /** Idles the main looper while the background scan runs, until the adapter has n rows. */
    public static void awaitRows(RecyclerView.Adapter<?> adapter, int n) throws InterruptedException {
        for (int i = 0; i < 500 && adapter.getItemCount() < n; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the toolbar's options menu shows the item. */
    public static boolean offers(Activity activity, int id) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id) != null;
    }

    /** Picks an item the toolbar's options menu shows. */
    public static void menu(Activity activity, int id) {
        assertTrue("menu offers " + id, offers(activity, id));
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (failure != null) throw failure;
            if (nullCursor || !Media.EXTERNAL_CONTENT_URI.equals(uri)) return null;
            MatrixCursor cursor = new MatrixCursor(new String[]{Media.DATA, Media.TITLE, Media.DURATION,
                    Media.SIZE, Media.WIDTH, Media.HEIGHT});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
