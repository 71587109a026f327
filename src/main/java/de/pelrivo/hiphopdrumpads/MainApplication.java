package de.pelrivo.hiphopdrumpads;

import android.app.Application;

import com.google.android.gms.ads.b.a;

public class MainApplication extends Application {

    private com.google.android.gms.a.j tracker;

    synchronized public void initTracker() {
        if (this.tracker == null) {
            com.google.android.gms.a.c analytics = com.google.android.gms.a.c.a(this);
            analytics.b(Prefs.isGaOptout());
            analytics.d().a(3);
            this.tracker = analytics.a("");
            this.tracker.b(true);
            this.tracker.a(true);

            try {
                com.google.android.gms.ads.b.b advertisingId = a.b(this);
                this.tracker.c(!advertisingId.b());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void trackScreen(String screen) {
        if (this.tracker == null) {
            this.initTracker();
        }

        this.tracker.a(screen);
    }

    public void trackEvent(String category, String action, String label) {
        if (this.tracker == null) {
            this.initTracker();
        }
        this.tracker.a(new com.google.android.gms.a.e().a(category).b(action).c(label).a(1L).a());
    }

    public void trackTimedEvent(String category, String action, String label, String timingCategory, double timingInterval, String timingLabel) {
        if (this.tracker == null) {
            this.initTracker();
        }
    }

    synchronized public void resetTracker() {
        com.google.android.gms.a.c analytics = com.google.android.gms.a.c.a(this);
        analytics.b(Prefs.isGaOptout());
    }
}
