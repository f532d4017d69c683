/*
 * Menu screen with four image buttons. One opens OptionActivity, one shares a store link to this
 * app through the system chooser, one opens the privacy page in a viewer, and one shows a rating
 * dialog. The rating dialog routes by score, sending low scores to an email composer and the top
 * scores to the store listing.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.playback.media.core.ads.AdsHelper;

public class StartActivity extends AppCompatActivity {
    public ImageView startButton,shareButton,privacyButton,rateButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AdsHelper.initAds(this);
        AdsHelper.loadNativeAds(this, true, findViewById(R.id.my_template), findViewById(R.id.ad_rl), findViewById(R.id.fb_container), findViewById(R.id.trending_recyclerrr));

        startButton=findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(StartActivity.this,OptionActivity.class);
                startActivity(intent);
            }
        });
        shareButton=findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                // The share text ends with a store URL built from getPackageName, so it points at
                // whichever package this build is installed as.
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                // Add data to the intent, the receiving app will decide what to do with it.

                share.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());


                // createChooser makes the system list apps that accept text/plain and lets the
                // user pick one each time.
                startActivity(Intent.createChooser(share, "choose one"));

            }
        });
        privacyButton=findViewById(R.id.privacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://policy-pages.example/privacy-policy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });
        rateButton=findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog globaldialog = new Dialog(StartActivity.this);
                globaldialog.setContentView(R.layout.ratingbar);
                // Copying the current window attributes first keeps the rest of them and changes
                // only the width, so the dialog spans the screen width.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(globaldialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                globaldialog.getWindow().setAttributes(lp);
                // Back or a touch outside also closes the dialog; submitting does not, so it stays
                // open behind the launched screen.
                globaldialog.setCancelable(true);
                Button button = globaldialog.findViewById(R.id.submit);
                final RatingBar rating = globaldialog.findViewById(R.id.ratingBar);
                button.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View view) {
                                // Ratings compare as doubles against half steps, which are exact
                                // in binary, so equality works for the values a half-step bar
                                // yields. The three checks do not overlap: 0 gives a toast, 0.5 to
                                // 4 open a mailto composer, and 4.5 and 5 open the store page. A
                                // value outside that list, for example from a finer step size,
                                // matches none and nothing happens.
                                float ratingnow = rating.getRating();
                                if (ratingnow == 0) {
                                    Toast.makeText(StartActivity.this, "please first fill the ratingbar ", Toast.LENGTH_SHORT).show();

                                }
                                if (ratingnow == 0.5 || ratingnow == 1 || ratingnow == 1.5 || ratingnow == 2 || ratingnow == 2.5 || ratingnow == 3 || ratingnow == 3.5 || ratingnow == 4) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // ACTION_VIEW with a mailto URI opens an email app with the
                                    // address filled in; the subject and body extras are fixed
                                    // strings.
                                    i.setData(Uri.parse("mailto:feedback@support.example"));
                                    i.putExtra(Intent.EXTRA_SUBJECT, "your_subject");
                                    i.putExtra(Intent.EXTRA_TEXT, "your_text");
                                    startActivity(i);
                                }
                                if (ratingnow == 4.5 || ratingnow == 5) {
                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(i);

                                }

                            }
                        }

                );
                // The close image is the only control inside the dialog that dismisses it.
                ImageView cancel = globaldialog.findViewById(R.id.closedialog);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        globaldialog.dismiss();
                    }
                });
                globaldialog.show();

            }
        });
    }
}
