package app.playback;

public class AdManager {

    /**
     * Shows the interstitial the ad SDK has loaded. The ad stand-ins have no interstitial and never
     * load one, so there is nothing to show.
     */
    public static void showInterstitial() {
    }
}
