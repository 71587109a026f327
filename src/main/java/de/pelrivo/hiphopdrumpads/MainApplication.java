/*
 * Owns one lazily created analytics Tracker for the whole app. Each track method calls initTracker
 * on first use, and initTracker re-checks under its lock so that only one tracker is built. The
 * opt-out setting is read from Prefs.isGaOptout when the tracker is created and again in
 * resetTracker. Advertising ID collection is turned on only when the user has not limited ad
 * tracking.
 */
package de.pelrivo.hiphopdrumpads;

import android.app.Application;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainApplication extends Application {

    private Tracker tracker;

    synchronized public void initTracker() {
        // The unsynchronized null checks in the track methods can let two threads get here, so
        // this check under the lock stops a second tracker from being created.
        if (this.tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setAppOptOut(Prefs.isGaOptout());
            analytics.getLogger().setLogLevel(3);
            this.tracker = analytics.newTracker("");
            this.tracker.enableExceptionReporting(true);
            this.tracker.enableAutoActivityTracking(true);

            // If the advertising ID lookup fails, the error is only printed and ID collection is
            // left as it was.
            try {
                AdvertisingIdClient.Info advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(this);
                this.tracker.enableAdvertisingIdCollection(!advertisingId.isLimitAdTrackingEnabled());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void trackScreen(String screen) {
        if (this.tracker == null) {
            this.initTracker();
        }

        // Only sets the screen name on the tracker; no hit is sent here.
        this.tracker.setScreenName(screen);
    }

    public void trackEvent(String category, String action, String label) {
        if (this.tracker == null) {
            this.initTracker();
        }
        // Every event is sent with a value of 1.
        this.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(1L).build());
    }

    public void trackTimedEvent(String category, String action, String label, String timingCategory, double timingInterval, String timingLabel) {
        if (this.tracker == null) {
            this.initTracker();
        }
        this.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
        // The timing value is truncated, not rounded, so 1234.9 is sent as 1234.
        this.tracker.send(new HitBuilders.TimingBuilder().setCategory(timingCategory).setValue((long) timingInterval).setLabel(timingLabel).build());
    }

    /**
     * Only applies the current opt-out setting again; the existing tracker is kept.
     */
    synchronized public void resetTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setAppOptOut(Prefs.isGaOptout());
    }
}
