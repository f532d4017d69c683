/*
 * Shows a full-screen splash, starts ad setup and a native ad request, then opens
 * FirstStartActivity after the screen has been in the foreground for five seconds. The delayed
 * navigation is posted in onResume and cancelled in onPause, so leaving the app stops the timer
 * and returning restarts the full five seconds.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.playback.media.core.ads.AdFailedListener;
import app.playback.media.core.ads.AdLoadedListener;
import app.playback.media.core.ads.AdsHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public class SplashActivity extends AppCompatActivity {
    public Handler handler;
    public Runnable navigateRunnable;

    /**
     * Finishing the splash after starting the next screen keeps Back from returning to it.
     */
    public static void navigateToFirstStart(SplashActivity activity) {
        Intent intent = new Intent(activity, FirstStartActivity.class);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.startActivity(intent);
        activity.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // prepareSplashAds runs before the native ad request and finishAdSetup after it is issued;
        // loadAd returns at once and the listeners are called later.
        AdsHelper.prepareSplashAds(this);

        String NATIVE_AD_UNIT_ID = getString(R.string.google_native);
        // Build the native ad loader, attach its listeners and request an ad
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, NATIVE_AD_UNIT_ID);
        AdLoadedListener adLoadedListener = new AdLoadedListener();
        adLoaderBuilder.forNativeAd(adLoadedListener);
        AdFailedListener adFailedListener = new AdFailedListener();
        adLoaderBuilder.withAdListener(adFailedListener);
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        AdsHelper.finishAdSetup(this);
        // Created here because onResume, which always follows onCreate, posts to it.
        handler = new Handler();
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                navigateToFirstStart(SplashActivity.this);
            }
        };
    }
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(navigateRunnable, 5000);
    }
}
