/*
 * Shows three image buttons that open VideoPlayerActivity, VideocallActivity and
 * VideoGuideActivity, but on API 23 and later only once write-storage, read-storage and camera
 * permissions are all held. Each click calls checkPermissions. That call either reports all
 * granted, so the screen starts, or sends a runtime request with code 2000 and returns false, so
 * that click opens nothing. The answer arrives in onRequestPermissionsResult. It offers a
 * rationale dialog that asks again or, when the system will no longer prompt, shows a settings
 * toast.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.playback.media.core.ads.AdsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionActivity extends AppCompatActivity {

    public ImageView saxVideoPlayerButton,saxVideoGuideButton,saxVideoCallButton;
    /**
     * Returns true only when all three are already held. Otherwise only the missing ones are
     * requested, so a user who allowed storage but not the camera is asked for the camera alone.
     * It then returns false at once, because the answer comes later through the callback.
     */
    public boolean checkPermissions() {
        int result;
        int result1;
        int result2;
        List<String> listPermissionsNeeded = new ArrayList<>();
        result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        result1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);


        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        // Code 2000 is the value onRequestPermissionsResult matches to evaluate this request.
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        // The views handed to loadNativeAds come from this layout, so setContentView must run
        // first.
        AdsHelper.initAds(this);
        AdsHelper.loadNativeAds(this, true, findViewById(R.id.my_template), findViewById(R.id.ad_rl), findViewById(R.id.fb_container), findViewById(R.id.trending_recyclerrr));
        saxVideoPlayerButton=findViewById(R.id.saxvideoplayer);
        saxVideoPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 permissions are granted at install time, so the screen opens
                // without a check; the other two listeners repeat this split.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent i = new Intent(OptionActivity.this, VideoPlayerActivity.class);
                    startActivity(i);
                } else {
                    // After a request this click ends; the user taps again once permissions are
                    // granted.
                    if (checkPermissions()) {
                        Intent i = new Intent(OptionActivity.this, VideoPlayerActivity.class);
                        startActivity(i);
                    }


                }
            }
        });
        saxVideoCallButton=findViewById(R.id.saxvideocall);
        saxVideoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent i = new Intent(OptionActivity.this, VideocallActivity.class);
                    startActivity(i);
                } else {
                    if (checkPermissions()) {
                        Intent i = new Intent(OptionActivity.this, VideocallActivity.class);
                        startActivity(i);
                    }


                }
            }
        });
        saxVideoGuideButton=findViewById(R.id.saxvideoguide);
        saxVideoGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent i = new Intent(OptionActivity.this, VideoGuideActivity.class);
                    startActivity(i);
                } else {
                    if (checkPermissions()) {
                        Intent i = new Intent(OptionActivity.this, VideoGuideActivity.class);
                        startActivity(i);
                    }


                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // checkPermissions never uses code 4. This branch re-requests read-storage with code 1 if
        // it is still missing, and a result for code 1 matches neither branch.
        if (requestCode == 4) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Runtime permission

                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                }

            }


        } else if (requestCode == 2000) {
            // Entries start as granted, so a permission that was already held, and thus absent
            // from this request, passes. Example: only CAMERA was asked and denied, so permissions
            // is [CAMERA] and grantResults is [DENIED]. Storage stays granted, CAMERA becomes
            // denied and the denial branch runs.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // Fill with results
            if (grantResults.length > 0) {
                // Results line up with permissions by index; an empty result array skips all
                // handling.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check whether any permission was denied
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {// ForShowing Permission message
                    // The rationale check is true after an ordinary denial and false once the user
                    // chose not to be asked again, which picks the toast instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        // Both buttons share this listener; only the positive button re-runs
                        // checkPermissions, and Cancel just closes the dialog.
                        DialogInterface.OnClickListener okListener =
                                (dialog, which) -> {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkPermissions();
                                            break;
                                    }
                                };
                        new AlertDialog.Builder(this)
                                .setMessage("Permission required for this app")
                                .setPositiveButton("OK", okListener)
                                .setNegativeButton("Cancel", okListener)
                                .create()
                                .show();
                    }
                    //permission is denied (and never ask again is  checked)
                    else {
                        // The system no longer shows the prompt here, so permissions can only be
                        // granted from system settings.
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();                   }
                }

            }
        }

    }

}
