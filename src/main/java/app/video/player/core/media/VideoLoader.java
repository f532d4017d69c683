/*
 * Reads every video row from the external MediaStore table and turns each row into a MediaItem.
 * load runs a ScanTask on a new thread. run fills a fresh list through scan and catches any
 * exception it throws. deliver then posts either onError with that exception or onLoaded with the
 * list to the main looper. Missing columns and null cells become null or 0 through getString and
 * getLong.
 */
package app.video.player.core.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Scans MediaStore for videos on a background thread.
 */
public class VideoLoader {

    public Context context;

    public VideoLoader(Context context) {
        this.context = context;
    }

    /**
     * Starts a scan on a new thread; the callback runs on the main thread.
     */
    public void load(VideoLoadCallback callback) {
        // Each call starts its own thread and list, so overlapping calls each deliver their own
        // result.
        new Thread(new ScanTask(callback, context)).start();
    }

    /**
     * Queries every video row and posts the list (or the error) to the main looper.
     */
    public static class ScanTask implements Runnable {
        public VideoLoadCallback callback;
        public Context context;

        public ScanTask(VideoLoadCallback callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            ArrayList<MediaItem> videos = new ArrayList<>();
            Exception error = null;
            try {
                scan(videos);
            } catch (Exception e) {
                error = e;
            }
            // Runs whether or not scan threw. On error the partly filled list is dropped and only
            // the exception reaches the callback.
            deliver(videos, error);
        }

        private void scan(ArrayList<MediaItem> videos) {
            // Thrown so that a missing context reaches the callback through onError, not as a
            // crash of the thread.
            if (context == null) throw new IllegalStateException("No context");
            ContentResolver resolver = context.getContentResolver();
            String[] projection = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT
            };
            // no selection: every video the provider knows
            Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, null);
            // A null cursor is turned into an error in the same way.
            if (cursor == null) throw new IllegalStateException("MediaStore query returned no cursor");
            try {
                // getColumnIndex gives -1 for an absent column, and getString and getLong treat
                // that as an empty cell.
                int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int titleIndex = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
                int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                int widthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
                int heightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);

                while (cursor.moveToNext()) {
                    String path = getString(cursor, dataIndex);
                    // Rows without a path are skipped, so every delivered item has a non-null
                    // path.
                    if (path == null) continue;
                    File file = new File(path);

                    MediaItem item = new MediaItem();
                    item.path = path;
                    String title = getString(cursor, titleIndex);
                    // An empty or null title falls back to the file name. For example,
                    // "/sdcard/Movies/clip.mp4" gives "clip".
                    item.title = (title == null || title.isEmpty()) ? stripExtension(file.getName()) : title;
                    // A null duration reads as 0 and shows as "0:00".
                    item.duration = formatDuration(getLong(cursor, durationIndex));
                    item.size = getLong(cursor, sizeIndex);
                    File parent = file.getParentFile();
                    // For "/sdcard/Movies/clip.mp4" this is "Movies". A path with no parent gives
                    // "".
                    item.folder = parent != null ? parent.getName() : "";
                    item.fileSize = Formatter.formatFileSize(context, item.size);
                    // Missing width or height shows as 0, for example "0x0".
                    item.resolution = getLong(cursor, widthIndex) + "x" + getLong(cursor, heightIndex);
                    videos.add(item);
                }
            } finally {
                // Closed in finally, so the cursor is released even when building an item throws.
                cursor.close();
            }
        }

        private void deliver(final ArrayList<MediaItem> videos, final Exception error) {
            // With no callback the scan result is simply discarded.
            if (callback == null) return;
            // Posted to the main looper so that the callback can touch views.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (error != null) callback.onError(error);
                else callback.onLoaded(videos);
            });
        }

        private static String getString(Cursor cursor, int index) {
            if (index < 0 || cursor.isNull(index)) return null;
            return cursor.getString(index);
        }

        private static long getLong(Cursor cursor, int index) {
            if (index < 0 || cursor.isNull(index)) return 0L;
            return cursor.getLong(index);
        }
    }

    /**
     * Milliseconds as "m:ss", e.g. 65000 gives "1:05".
     */
    private static String formatDuration(long millis) {
        // Negative values count as 0. Minutes do not roll into hours, so 3725000 gives "62:05".
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    /**
     * File name without its extension, e.g. "clip.mp4" gives "clip".
     */
    private static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        // The dot must be after the first character, so ".hidden" stays whole. "a.tar.gz" loses
        // only ".gz".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
