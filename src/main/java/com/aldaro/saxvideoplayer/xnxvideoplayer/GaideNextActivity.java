/*
 * Shows a guide screen filled at random: a title, a long description and three images, plus native
 * ads and a banner AdView. onCreate loads the ads, copies the image ids into a list, shuffles it
 * and shows its first three entries, so the three images come from different positions in the
 * array. Tapping any of the three images opens Guidesecond and finishes this screen, so back from
 * there does not return here. Back on this screen goes to ExitHelper.showExitDialog instead of
 * closing it.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.playback.media.core.ads.AdsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class GaideNextActivity extends AppCompatActivity {
    /**
     * Shows one entry of title, picked at random in onCreate.
     */
    public TextView titleTxt;
    /**
     * Shows one entry of description, picked at random in onCreate; from API 26 the text is
     * justified.
     */
    public TextView subtitleTxt;
    /**
     * Three image slots filled from the first three shuffled ids; each one opens Guidesecond when
     * tapped.
     */
    public ImageView first, second, third;
    public AdView adView;
    public AdRequest adRequest;

    /**
     * Three texts; onCreate picks one with equal chance each time the screen is created.
     */
    public String[] description = {
            "Always remember relationships grow as you communicate with your partner or friend regularly girls chat, meetups, kitty parties are any girls dream to have. To be the star of the show, be the in-thing, know all that is famous and trending. But not having someone to share all the fun, excitement and gossip around the town would make you feel like a total bummer. Worry not as we have a fix for all this. /n/tOn TWS you can enjoy having a random chat with strangers. You can talk to random strangers online without the fear of being judged. Random chat with strangers also gives you the opportunity to practice having a chat with real people. Users also have the option to join TWS Social Community where thousands of users are regulary chatting on various topics and posts. Besides, if you don’t want to join the platform forever but would just like to talk to a girl online as a visitor without the inconvenience of having to add a password, we treasure your personal space you can always participate entirely anonymously without even entering your email.",
            "Chat with girls online about interests and activities that you might share with each other, make new connections with people and find new interesting activities to explore and do lots more. False statements don’t usually work here so the best approach is to be honest and build an interest in each other’s conversation about the interests and activities they practice. If you find common interests then relating to their activities shouldn’t be a dilemma and you can make lengthy conversations discussing the details and experiences you have had while practicing the shared activities in order to maintain a healthy flow of comments. Join our online chatrooms community, chat in real time, express your creativity with females. Although when you are not talking about a shared activity, you should be a patient listener and take an interest in the other person’s conversation plus there are always hundreds of questions you can ask to show your genuine interest and attention in the conversation.",
            "Chat with girls online about interests and activities that you might share with each other, make new connections with people and find new interesting activities to explore and do lots more. False statements don’t usually work here so the best approach is to be honest and build an interest in each other’s conversation about the interests and activities they practice. If you find common interests then relating to their activities shouldn’t be a dilemma and you can make lengthy conversations discussing the details and experiences you have had while practicing the shared activities in order to maintain a healthy flow of comments. Join our online chatrooms community, chat in real time, express your creativity with females. Although when you are not talking about a shared activity, you should be a patient listener and take an interest in the other person’s conversation plus there are always hundreds of questions you can ask to show your genuine interest and attention in the conversation. Looking for sexy girl live chat, VJ Dance Show talk.hear are some hot girl that you have to follow on",


    };

    /**
     * Eight drawable ids. There must be at least three, because onCreate reads indices 0 to 2 of
     * the shuffled copy.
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
     * Five titles; nextInt(5) picks index 0 to 4.
     */
    public String[] title = {
            "MOngo live- live video call",
            "Live Video Streaming",
            "Live Video call",
            "Video call Chat",
            "Live Video Stream"
    };

    /**
     * Shuffled copy of imageIds; the array itself keeps its order.
     */
    public ArrayList<Integer> shuffledList;

    /**
     * Does not call super, so back never finishes this screen by itself. It shows the exit dialog
     * and then sets a fade pair for the next transition.
     */
    @Override
    public void onBackPressed() {
        ExitHelper.showExitDialog();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaide_next);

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

        // A banner AdView is loaded in addition to the AdsHelper natives above.
        adView = findViewById(R.id.ad_view);
        // A default request with no extra settings, loaded into the layout's ad_view.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        titleTxt = findViewById(R.id.ftitle);
        subtitleTxt = findViewById(R.id.stxt);

        first = findViewById(R.id.sfirst);
        second = findViewById(R.id.ssecond);
        third = findViewById(R.id.sthird);


        shuffledList = new ArrayList<>();
        // subList(0, imageIds.length) covers the whole array, so every id is copied. addAll copies
        // into a separate ArrayList, so shuffling leaves imageIds untouched.
        shuffledList.addAll(Arrays.asList(imageIds).subList(0, imageIds.length));
        // Collections.shuffle uses its own random source, separate from rand below.
        Collections.shuffle(shuffledList);

        Random rand = new Random();

        // nextInt(n) returns 0 to n - 1, so the index always stays inside the array.
        titleTxt.setText(title[rand.nextInt(title.length)]);
        subtitleTxt.setText(description[rand.nextInt(description.length)]);
        // Inter-word justification exists only from API 26 (O); older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            subtitleTxt.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        // Indices 0, 1 and 2 are different list positions, so the three slots never take the same
        // array position.
        first.setImageResource(shuffledList.get(0));
        second.setImageResource(shuffledList.get(1));
        third.setImageResource(shuffledList.get(2));


        // All three listeners do the same thing: open Guidesecond and finish, which removes this
        // screen from the back stack.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(GaideNextActivity.this, Guidesecond.class));
                finish();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GaideNextActivity.this, Guidesecond.class));
                finish();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GaideNextActivity.this, Guidesecond.class));
                finish();
            }
        });


    }
}
