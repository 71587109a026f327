/** Stand-in for Google Play services' GoogleAnalytics: keeps the app opt-out; its trackers send to no server. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();
    private boolean appOptOut;

    /** The one instance of the process. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return this.appOptOut;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public Tracker newTracker(String trackingId) {
        // The tracking ID is ignored; the real tracker sends hits under it.
        return new Tracker(this);
    }

    /** Nothing to dispatch: hits stay with their Tracker. */
    public void dispatchLocalHits() {
    }
}
