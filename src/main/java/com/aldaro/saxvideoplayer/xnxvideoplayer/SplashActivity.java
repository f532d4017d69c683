package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.playback.media.core.ads.AdFailedListener;
import app.playback.media.core.ads.AdLoadedListener;
import app.playback.media.core.ads.AdsHelper;
import d.c.a.h.d_2;
import d.j.b.d.a.e_2;
import d.j.b.d.e.a.cg2;
import d.j.b.d.e.a.gf2;
import d.j.b.d.e.a.ka;
import d.j.b.d.e.a.ng2;
import d.j.b.d.e.a.v4;
import d.j.b.d.e.a.vf2;
import d.j.b.d.e.a.yf2;

/**
 * Splash screen that starts ad loading and opens FirstStartActivity after a fixed delay.
 */
public class SplashActivity extends AppCompatActivity {
    public Handler handler;
    public Runnable navigateRunnable;

    /**
     * Finishing the splash keeps Back from returning to it.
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdsHelper.prepareSplashAds(this);

        String NATIVE_AD_UNIT_ID = getString(R.string.google_native);
        // Build the native ad loader, attach its listeners and request an ad
        d_2.a((Object) this, (Object) "context cannot be null");
        vf2 adClients = cg2.j.b;
        ka adapterCreator = new ka();
        d.j.b.d.a.d_2 adLoader = null;
        ng2 adLoaderBuilder = (ng2) new yf2(adClients, this, NATIVE_AD_UNIT_ID, adapterCreator).a(this, false);
        AdLoadedListener adLoadedListener = new AdLoadedListener();
        try {
            adLoaderBuilder.a(new v4(adLoadedListener));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }
        AdFailedListener adFailedListener = new AdFailedListener();
        try {
            adLoaderBuilder.b(new gf2(adFailedListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }
        try {
            adLoader = new d.j.b.d.a.d_2(this, adLoaderBuilder.z0());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
        }
        adLoader.a(new e_2.a().a());
        AdsHelper.finishAdSetup(this);
        // Created on the main thread in onCreate, so the runnable runs on the UI thread.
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
        // Drops the pending jump while the screen is hidden, so the next screen is not opened from
        // the background.
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the full 5000 ms. For example, leaving after 3 s and coming back
        // waits another 5 s.
        handler.postDelayed(navigateRunnable, 5000);
    }
}
