package app.playback.media.core.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldaro.saxvideoplayer.xnxvideoplayer.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Ad set-up shared by the screens: a Google native ad in a TemplateView, with a Facebook native
 * banner as the fallback when it fails.
 */
public class AdsHelper {

    /**
     * Set by finishAdSetup once the splash has built its own ad loader.
     */
    public static boolean splashAdsReady = false;

    public static void initAds(Activity activity) {
        MobileAds.initialize(activity);
    }

    /**
     * Loads a Google native ad into template and shows adRl. When it fails and showFallback is
     * set, a Facebook native banner is rendered into bannerContainer (inside fbContainer);
     * otherwise, or when the banner fails too, adRl is hidden.
     */
    public static void loadNativeAds(final Activity activity, final boolean showFallback, final TemplateView template,
                                     final RelativeLayout adRl, final NativeAdLayout fbContainer,
                                     final LinearLayout bannerContainer) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.google_native))
                .forNativeAd(ad -> {
                    template.setNativeAd(ad);
                    adRl.setVisibility(View.VISIBLE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        if (showFallback) {
                            loadBannerFallback(activity, adRl, bannerContainer);
                        } else {
                            adRl.setVisibility(View.GONE);
                        }
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The Facebook native banner tried after a failed Google native ad. bannerContainer is the
     * LinearLayout inside the fbContainer NativeAdLayout.
     */
    public static void loadBannerFallback(final Activity activity, final RelativeLayout adRl,
                                          final LinearLayout bannerContainer) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getString(R.string.fb_native_banner));
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adRl.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                bannerContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * The splash's set-up before it builds its own AdLoader.
     */
    public static void prepareSplashAds(Activity activity) {
        MobileAds.initialize(activity);
    }

    /**
     * The splash's set-up after its AdLoader. The stand-ins need nothing more, so it only records
     * that the set-up finished.
     */
    public static void finishAdSetup(Activity activity) {
        splashAdsReady = true;
    }
}
