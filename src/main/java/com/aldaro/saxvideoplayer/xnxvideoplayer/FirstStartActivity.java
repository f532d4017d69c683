/*
 * Shows the launch screen with ads and a start button, and asks the user to confirm before leaving
 * when back is pressed. onCreate sets up ads through AdsHelper and loads native ads into the
 * layout's template and containers. It then requests a Facebook native banner, which is added to
 * R.id.banner_container once it loads. Tapping the start image opens StartActivity and keeps this
 * screen on the back stack. onBackPressed builds a new dialog on each press, loads a separate set
 * of native ads into it, and either opens ExitActivity or just closes the dialog.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;

import app.playback.media.core.ads.AdsHelper;

public class FirstStartActivity extends AppCompatActivity {

    /**
     * Start image, bound in onCreate; its click opens StartActivity.
     */
    public ImageView start;
    /**
     * Kept as a field so that onAdLoaded can render the same ad object that was loaded.
     */
    public NativeBannerAd nativeBannerAd;

    /**
     * Does not call super, so back never finishes this activity by itself; the dialog decides what
     * happens.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog);
        // Not cancelable, so back or a touch outside cannot close it; only llYes and llNo dismiss
        // it.
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only the width changes; the
        // transparent background then removes the window's default frame.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout llYes, llNo;

        llNo = dialog.findViewById(R.id.llNo);

        TemplateView template = dialog.findViewById(R.id.my_template);
        RelativeLayout adRl = dialog.findViewById(R.id.ad_rl);
        NativeAdLayout fb_container = dialog.findViewById(R.id.fb_container);
        LinearLayout banner_container = dialog.findViewById(R.id.trending_recyclerrr);

        // The ad views are looked up on the dialog rather than the activity, so this load fills
        // the dialog's own copies even though they share ids with the screen behind it.
        AdsHelper.loadNativeAds(this, true,
                template,
                adRl,
                fb_container,
                banner_container);

        llYes = dialog.findViewById(R.id.llYes);

        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ExitActivity is started before the dialog is dismissed, and this activity is not
                // finished here.
                startActivity(new Intent(FirstStartActivity.this, ExitActivity.class));

                dialog.dismiss();
            }
        });

        llNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_start);

        AdsHelper.initAds(this);

        TemplateView template = findViewById(R.id.my_template);
        RelativeLayout adRl = findViewById(R.id.ad_rl);
        NativeAdLayout fb_container = findViewById(R.id.fb_container);
        LinearLayout banner_container = findViewById(R.id.trending_recyclerrr);

        AdsHelper.loadNativeAds(this, true,
                template,
                adRl,
                fb_container,
                banner_container);

        // This banner is separate from the AdsHelper natives above. It is rendered into
        // R.id.banner_container, not the containers passed to AdsHelper.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // HEIGHT_100 selects the library's 100 dp native banner template.
                View adView = NativeBannerAdView.render(FirstStartActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = findViewById(R.id.banner_container);

                // The rendered view is appended after any existing children of the container.
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config. Loading is asynchronous, so onCreate
        // continues and onAdLoaded or onError runs later.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());


        start = findViewById(R.id.main_start);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new activity is started on top without finishing this one, so back from
                // StartActivity returns here.
                Intent intent = new Intent(FirstStartActivity.this, StartActivity.class);
                startActivity(intent);
            }
        });
    }
}
