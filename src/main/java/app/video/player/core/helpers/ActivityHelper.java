package app.video.player.core.helpers;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up for the player screen.
 */
public class ActivityHelper {

    public static void setUp(Activity activity) {
        // keep the screen on while the player is shown
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
