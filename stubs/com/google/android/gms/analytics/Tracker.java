/** Stand-in for Google Play services' Tracker: keeps the hits sent to it while analytics is not opted out. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** The hits sent, each with the screen current then ("&cd"). */
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    /** Sets the current screen and keeps a screen-view hit for it. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        // The real Tracker only sets the screen; this one also keeps a screenview hit.
        send(Collections.singletonMap("&t", "screenview"));
    }

    public void send(Map<String, String> params) {
        if (!this.analytics.getAppOptOut()) {
            Map<String, String> hit = new HashMap<String, String>();
            if (this.screenName != null) {
                hit.put("&cd", this.screenName);
            }
            hit.putAll(params);
            this.hits.add(hit);
        }
    }
}
