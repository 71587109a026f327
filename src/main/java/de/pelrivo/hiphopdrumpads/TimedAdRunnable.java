/*
 * Shows at most one interstitial per call once more than an hour has passed since
 * lastInterstitialTime. It tries a local screen first (screenMode set to 2 and the drawer opened),
 * then a loaded ad, then the local screen again. Each branch that runs resets
 * lastInterstitialTime, which starts the next hour-long wait.
 */
package de.pelrivo.hiphopdrumpads;

import android.text.format.DateUtils;

class TimedAdRunnable implements Runnable {
    /**
     * Parent main activity.
     */
    final MainActivity activity;

    /**
     * Constructor for timed ad functionality.
     *
     * @param mainActivity Parent class.
     */
    TimedAdRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        long timestamp = System.currentTimeMillis();
        long difference = timestamp - this.activity.lastInterstitialTime;
        // The comparison is strict, so a difference of exactly 3,600,000 ms does nothing. A
        // lastInterstitialTime of 0 always passes.
        if (difference > DateUtils.HOUR_IN_MILLIS) {
            // The local screen is used first only when it is marked as loaded and the pad texture
            // exists.
            if (this.activity.localInterstitialLoaded && AppState.sound.padTexture != null) {
                this.activity.lastInterstitialTime = timestamp;
                AppState.sound.screenMode = 2;
                AppState.drawer.openDrawer();
                ((MainApplication) AppState.activity.getApplication()).trackEvent("", "open", "Interstitial (Local)");

                return;
            } else if (this.activity.interstitialAd.isLoaded() && this.activity.interstitialAd.getAdUnitId().contains("")) {
                this.activity.lastInterstitialTime = timestamp;
                this.activity.interstitialAd.show();
                return;
            }
            else if (AppState.sound.padTexture != null) {
                this.activity.lastInterstitialTime = timestamp;
                AppState.sound.screenMode = 2;
                AppState.drawer.openDrawer();
                ((MainApplication) AppState.activity.getApplication()).trackEvent("", "open", "Interstitial (Local)");
            }
        }
    }
}
