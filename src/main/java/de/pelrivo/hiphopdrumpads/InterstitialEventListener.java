/*
 * Sends interstitial ad events to analytics through MainApplication.trackEvent, with the actions
 * "open", "click" and "close". The label is chosen from activity.admobInterstitial at the time of
 * each event.
 */
package de.pelrivo.hiphopdrumpads;

import com.google.android.gms.ads.AdListener;

class InterstitialEventListener extends AdListener {
    /**
     * Parent main activity.
     */
    final MainActivity activity;

    /**
     * Constructor for interstitial event functionality.
     *
     * @param mainActivity Parent class.
     */
    InterstitialEventListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdOpened() {
        ((MainApplication) AppState.activity.getApplication()).trackEvent("", "open", this.activity.admobInterstitial ? "Interstitial (AdMob)" : "Interstitial (AdMob eCPM Floor Beta)");
    }

    /**
     * The ad taking the user out of the app is recorded as a "click".
     */
    @Override
    public final void onAdLeftApplication() {
        ((MainApplication) AppState.activity.getApplication()).trackEvent("", "click", this.activity.admobInterstitial ? "Interstitial (AdMob)" : "Interstitial (AdMob eCPM Floor Beta)");
    }

    @Override
    public final void onAdClosed() {
        ((MainApplication) AppState.activity.getApplication()).trackEvent("", "close", this.activity.admobInterstitial ? "Interstitial (AdMob)" : "Interstitial (AdMob eCPM Floor Beta)");
    }
}
