/** Stand-in for Google Play services' HitBuilders: builds the parameter maps of event and timing hits. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds event and timing hits as maps of parameter keys; each build() returns a copy, so setter
 * calls made later leave maps already built unchanged.
 */
public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public EventBuilder() {
            this.hit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            this.hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            this.hit.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            this.hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            this.hit.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(this.hit);
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new HashMap<String, String>();

        public TimingBuilder() {
            this.hit.put("&t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            this.hit.put("&utc", category);
            return this;
        }

        public TimingBuilder setVariable(String variable) {
            this.hit.put("&utv", variable);
            return this;
        }

        /** The interval in milliseconds. */
        public TimingBuilder setValue(long value) {
            this.hit.put("&utt", Long.toString(value));
            return this;
        }

        public TimingBuilder setLabel(String label) {
            this.hit.put("&utl", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(this.hit);
        }
    }
}
