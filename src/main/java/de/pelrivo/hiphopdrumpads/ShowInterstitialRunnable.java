/*
 * Shows the loaded interstitial on the UI thread, but only when admobInterstitial is false and the
 * ad unit check passes. It records the time it was shown in lastInterstitialTime.
 */
package de.pelrivo.hiphopdrumpads;

class ShowInterstitialRunnable implements Runnable {
    /**
     * Parent main activity.
     */
    final MainActivity activity;

    /**
     * Constructor for interstitial display functionality.
     *
     * @param mainActivity Parent class.
     */
    ShowInterstitialRunnable(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (this.activity.interstitialAd.isLoaded() && !this.activity.admobInterstitial
                && this.activity.interstitialAd.getAdUnitId().contains("")) {
            // Recording the time here means TimedAdRunnable measures its one-hour gap from this
            // ad.
            this.activity.lastInterstitialTime = System.currentTimeMillis();
            this.activity.interstitialAd.show();
        }
    }
}
