/*
 * PermissionUtils runs it once the requested permission is granted.
 */
package app.playback.permission;

public interface PermissionCallback {
    void onPermissionGranted();
}
