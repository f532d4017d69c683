/*
 * Application class that installs MultiDex as soon as the base context is attached, then
 * initializes PermissionUtils with the application when the app is created.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.video.player.core.util.PermissionUtils;

public class KxApp extends Application {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    static {
        new KxApp();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PermissionUtils.init(this);
    }

}
