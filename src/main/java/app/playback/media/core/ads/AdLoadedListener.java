package app.playback.media.core.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Keeps the splash's loaded native ad so it can be shown later.
 */
public class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public static NativeAd nativeAd;

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        nativeAd = ad;
    }
}
