/*
 * Ad listener for the banner that records an Ads click event whenever the ad is opened.
 */
package de.pelrivo.hiphopdrumpads;

import com.google.android.gms.ads.AdListener;

class SmartBannerAdListener extends AdListener {
  final MainActivity activity;

  SmartBannerAdListener(MainActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public final void onAdOpened() {
    ((MainApplication)AppState.activity.getApplication()).trackEvent("Ads", "click", "Smart Banner (AdMob)");
  }
}
