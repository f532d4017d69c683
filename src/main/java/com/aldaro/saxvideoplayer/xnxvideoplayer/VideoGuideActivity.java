/*
 * Shows a guide screen with five banner images, two room tiles and three ad slots. Two slots are
 * filled through AdsHelper with separate sets of view ids. The third is a Facebook native banner
 * that is requested in onCreate and rendered into banner_container only when it loads. The room
 * tiles open VideocallActivity and every banner opens GaideNextActivity, so the screen is a hub
 * whose targets differ only by which group was tapped.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import app.playback.media.core.ads.AdsHelper;

public class VideoGuideActivity extends AppCompatActivity {

    /**
     * Each banner and room view is bound in onCreate and used only to attach a click listener.
     */
    public ImageView banner1ImageView,banner2ImageView,banner3ImageView,banner4ImageView,banner5ImageView;
    public RelativeLayout room1Layout,room2Layout;

    //--------- facebook native banner ad
    public NativeBannerAd nativeBannerAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_guide);
        AdsHelper.initAds(this);

        // The second call passes the views whose ids end in 1, so two independent ad slots in this
        // layout are filled; both need the layout set above.
        AdsHelper.loadNativeAds(this, true, findViewById(R.id.my_template), findViewById(R.id.ad_rl), findViewById(R.id.fb_container), findViewById(R.id.trending_recyclerrr));
        AdsHelper.loadNativeAds(this, true, findViewById(R.id.my_template1), findViewById(R.id.ad_rl1), findViewById(R.id.fb_container1), findViewById(R.id.trending_recyclerrr1));

        //---------- facebook native banner ad initialization
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner));

        // Only onAdLoaded acts; on an error nothing is added and banner_container stays as laid
        // out, and the other callbacks are left empty.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            // The listener reads the nativeBannerAd field, which is assigned before loadAd below,
            // so it is set by the time the callback runs. render builds a view of the fixed
            // HEIGHT_100 template from the loaded ad.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                View adView = NativeBannerAdView.render(VideoGuideActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);

                // addView appends, so the ad view is placed after any children the container
                // already has.
                LinearLayout nativeAdContainer = findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // load the ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        banner1ImageView=findViewById(R.id.banner1);
        banner2ImageView=findViewById(R.id.banner2);
        banner3ImageView=findViewById(R.id.banner3);
        banner4ImageView=findViewById(R.id.banner4);
        banner5ImageView=findViewById(R.id.banner5);
        room1Layout =findViewById(R.id.room1);
        room2Layout =findViewById(R.id.room2);
        // Both room tiles start VideocallActivity, and unlike OptionActivity no permission check
        // runs first.
        room2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(VideoGuideActivity.this, VideocallActivity.class);
                startActivity(i);
            }
        });
        room1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(VideoGuideActivity.this, VideocallActivity.class);
                startActivity(i);
            }
        });
        // All five banners open the same GaideNextActivity with no extras, so the screen opened
        // does not depend on which banner was tapped.
        banner1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VideoGuideActivity.this, GaideNextActivity.class);
                startActivity(i);
            }
        });
        banner2ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VideoGuideActivity.this, GaideNextActivity.class);
                startActivity(i);
            }
        });
        banner3ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VideoGuideActivity.this, GaideNextActivity.class);
                startActivity(i);
            }
        });
        banner4ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VideoGuideActivity.this, GaideNextActivity.class);
                startActivity(i);
            }
        });
        banner5ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i= new Intent(VideoGuideActivity.this, GaideNextActivity.class);
                startActivity(i);
            }
        });


    }
}
