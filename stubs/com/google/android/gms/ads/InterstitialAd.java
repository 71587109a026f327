/** Stand-in for Google Play services' InterstitialAd: loads at once from no server and shows nothing but its listener calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Marks the ad loaded and tells the listener so. */
    public void loadAd(AdRequest adRequest) {
        this.loaded = true;
        if (this.adListener != null) {
            this.adListener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /** Of a loaded ad: unloads it, tells the listener it opened, then that it closed. */
    public void show() {
        if (this.loaded) {
            this.loaded = false;
            if (this.adListener != null) {
                // Both fire at once; the real ad closes only when dismissed.
                this.adListener.onAdOpened();
                this.adListener.onAdClosed();
            }
        }
    }
}
