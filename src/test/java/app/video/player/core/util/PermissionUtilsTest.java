/*
 * Checks PermissionUtils' rule: an action whose permission is already granted runs immediately
 * without a request; otherwise a request is made and the action runs only when handleResult gets
 * that request's code with a grant.
 */
package app.video.player.core.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * requestPermission / handleResult: the rule the storage grant of the video screens rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private int runs;

    @Test
    public void grantedRunsAtOnceDeniedRunsOnceWhenTheRequestIsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        // Already granted: the action runs at once and no request is made.
        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, () -> runs++);
        assertEquals(1, runs);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Not granted: a request is made and the action waits.
        PermissionUtils.requestPermission(activity, read, () -> runs++);
        assertEquals(1, runs);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{read}, request.requestedPermissions);

        // A result with another request code is ignored.
        PermissionUtils.handleResult(request.requestCode + 1, new int[]{PackageManager.PERMISSION_GRANTED});
        // A denial leaves the action pending, so a later grant can still run it.
        PermissionUtils.handleResult(request.requestCode, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, runs);
        PermissionUtils.handleResult(request.requestCode, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, runs);
        // After running once the action is dropped; a repeated grant does not run it again.
        PermissionUtils.handleResult(request.requestCode, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, runs);
    }
}
