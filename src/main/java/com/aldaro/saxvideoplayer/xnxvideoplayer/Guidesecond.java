/*
 * Shows a second guide screen with one random description and one random image over native ads and
 * a native banner. onCreate sets up ads, loads the AdsHelper natives and requests a Facebook
 * native banner. It then draws independent random indices into the text and image arrays. Tapping
 * the image opens VideocallActivity without finishing this screen. Back is not overridden, so it
 * behaves as the default.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;

import app.playback.media.core.ads.AdsHelper;

import java.util.Random;

public class Guidesecond extends AppCompatActivity {
    /**
     * Three descriptions; onCreate shows one of them in the stxt view.
     */
    public String[] descriptionArray = {

            "Always remember relationships grow as you communicate with your partner or friend regularly girls chat, meetups, kitty parties are any girls dream to have. To be the star of the show, be the in-thing, know all that is famous and trending. But not having someone to share all the fun, excitement and gossip around the town would make you feel like a total bummer. Worry not as we have a fix for all this. /n/tOn TWS you can enjoy having a random chat with strangers. You can talk to random strangers online without the fear of being judged. Random chat with strangers also gives you the opportunity to practice having a chat with real people. Users also have the option to join TWS Social Community where thousands of users are regulary chatting on various topics and posts. Besides, if you don’t want to join the platform forever but would just like to talk to a girl online as a visitor without the inconvenience of having to add a password, we treasure your personal space you can always participate entirely anonymously without even entering your email.",
            "Chat with girls online about interests and activities that you might share with each other, make new connections with people and find new interesting activities to explore and do lots more. False statements don’t usually work here so the best approach is to be honest and build an interest in each other’s conversation about the interests and activities they practice. If you find common interests then relating to their activities shouldn’t be a dilemma and you can make lengthy conversations discussing the details and experiences you have had while practicing the shared activities in order to maintain a healthy flow of comments. Join our online chatrooms community, chat in real time, express your creativity with females. Although when you are not talking about a shared activity, you should be a patient listener and take an interest in the other person’s conversation plus there are always hundreds of questions you can ask to show your genuine interest and attention in the conversation.",
            "Chat with girls online about interests and activities that you might share with each other, make new connections with people and find new interesting activities to explore and do lots more. False statements don’t usually work here so the best approach is to be honest and build an interest in each other’s conversation about the interests and activities they practice. If you find common interests then relating to their activities shouldn’t be a dilemma and you can make lengthy conversations discussing the details and experiences you have had while practicing the shared activities in order to maintain a healthy flow of comments. Join our online chatrooms community, chat in real time, express your creativity with females. Although when you are not talking about a shared activity, you should be a patient listener and take an interest in the other person’s conversation plus there are always hundreds of questions you can ask to show your genuine interest and attention in the conversation. Looking for sexy girl live chat, VJ Dance Show talk.hear are some hot girl that you have to follow on",


    };
    /**
     * Eight drawable ids; nextInt(8) makes positions 0 to 7 equally likely.
     */
    public Integer[] imageIds = {
            R.drawable.advise_1,
            R.drawable.advise_2,
            R.drawable.advise_3,
            R.drawable.advise_4,
            R.drawable.advise_5,
            R.drawable.advise_6,
            R.drawable.advise_7,
            R.drawable.advise_1,
    };

    /**
     * Bound to R.id.stxt and filled with a description from descriptionArray.
     */
    public TextView title;
    public ImageView first;

    /**
     * Kept as a field so the listener's onAdLoaded can render the loaded ad.
     */
    public NativeBannerAd nativeBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidesecond);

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

        // This banner is separate from the AdsHelper natives. On load it is rendered into
        // R.id.banner_container. On error nothing is shown.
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
                // Renders the field's ad in the 100 dp template and appends it to banner_container
                // after any existing children.
                View adView = NativeBannerAdView.render(Guidesecond.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = findViewById(R.id.banner_container);

                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Loading is asynchronous, so the random text and image below are set before the banner
        // shows up.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());


        first = findViewById(R.id.sfirst);
        title = findViewById(R.id.stxt);


        // The text and image indices are drawn independently, so by position there are 3 x 8 = 24
        // possible pairs.
        Random rand = new Random();
        // nextInt(3) gives 0, 1 or 2, matching the array's three entries.
        int number = rand.nextInt(descriptionArray.length);
        Random rnd = new Random();
        int index = rnd.nextInt(imageIds.length);

        title.setText(descriptionArray[number]);
        first.setImageResource(imageIds[index]);

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This screen is not finished, unlike the handlers in GaideNextActivity, so back
                // from VideocallActivity returns here.
                startActivity(new Intent(Guidesecond.this, VideocallActivity.class));


            }
        });



    }



}
