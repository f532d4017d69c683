/*
 * Checks how VideoLoader.ScanTask reports failures. Each scan runs the task on a separate thread,
 * checks that nothing has been delivered yet, then idles the main looper and expects exactly one
 * onError call there and no onLoaded.
 */
package app.video.player.core.media;

import static org.junit.Assert.*;

import android.os.Looper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan's error paths: a failing or empty provider reaches onError on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {

    @Before
    public void setUp() throws Exception {
        TestMedia.installProvider();
        TestMedia.video("Movies", "b.mp4", "beta", 300, 65000);
    }

    @Test
    public void failingQueryReachesOnErrorOnTheMainThread() throws Exception {
        SecurityException denied = new SecurityException("no storage access");
        // The fake provider throws this from query; it must arrive at onError as the same object.
        TestMedia.failure = denied;
        assertSame(denied, scan().error);

        TestMedia.failure = null;
        TestMedia.nullCursor = true;
        // A null cursor from the provider is reported as an IllegalStateException.
        assertTrue(scan().error instanceof IllegalStateException);
    }

    /** Runs a ScanTask on its own thread, then the main looper; the callback must run there. */
    private static Result scan() throws InterruptedException {
        Result result = new Result();
        Thread thread = new Thread(new VideoLoader.ScanTask(result, RuntimeEnvironment.getApplication()));
        thread.start();
        thread.join(5000);
        // The callback is posted to the main looper, so it must not have run while only the worker
        // thread ran.
        assertEquals(0, result.calls);
        TestMedia.idle();
        assertEquals(1, result.calls);
        assertNull(result.loaded);
        return result;
    }

    private static class Result implements VideoLoadCallback {
        int calls;
        ArrayList<MediaItem> loaded;
        Exception error;

        @Override
        public void onLoaded(ArrayList<MediaItem> videos) {
            calls++;
            loaded = videos;
        }

        @Override
        public void onError(Exception e) {
            // Fails the test if the error callback runs on any thread but the main one.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            calls++;
            error = e;
        }
    }
}
