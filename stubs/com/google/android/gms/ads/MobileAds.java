// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize does nothing real (no SDK, no network).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
        // nothing to initialize: no ad is ever served
    }
}
