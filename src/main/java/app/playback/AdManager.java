package app.playback;

public class AdManager {

    /**
     * Whether an interstitial has been loaded. The ad stand-ins have no interstitial class and
     * never load one, so nothing sets this true and showInterstitial() never shows anything.
     */
    public static boolean interstitialLoaded = false;

    /**
     * Shows the loaded interstitial, if any. With none loaded it returns without doing anything.
     */
    public static void showInterstitial() {
        if (!interstitialLoaded) {
            return;
        }
        // There is no interstitial to show with the stand-ins.
    }
}
