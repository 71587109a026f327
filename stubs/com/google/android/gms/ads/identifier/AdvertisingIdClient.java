/** Stand-in for Google Play services' AdvertisingIdClient: answers that ad tracking is limited. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        public boolean isLimitAdTrackingEnabled() {
            // Always true, whatever the user's real setting.
            return true;
        }
    }
}
