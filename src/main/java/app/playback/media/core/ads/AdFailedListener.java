/*
 * Logs the error code and message of a failed native ad load at error level under TAG. The failure
 * is not retried or passed on from here.
 */
package app.playback.media.core.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Logs a failed splash native ad.
 */
public class AdFailedListener extends AdListener {

    public static final String TAG = "AdFailedListener";

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e(TAG, "Native ad failed to load: " + error.getCode() + " " + error.getMessage());
    }
}
