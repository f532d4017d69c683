package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;

import app.video.player.core.util.PermissionUtils;

public class ExitHelper {

    /**
     * Opens ExitActivity. It starts from the application context that KxApp gave PermissionUtils,
     * so it needs a new task.
     */
    public static void showExitDialog() {
        Intent intent = new Intent(PermissionUtils.context, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PermissionUtils.context.startActivity(intent);
    }
}
