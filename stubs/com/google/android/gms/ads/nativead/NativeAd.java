// Stand-in for the Google Mobile Ads SDK's NativeAd: never instantiated, since no ad is ever served.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
