/** Stand-in for the ad SDK's internal lm: the failure ll catches. */
package com.google.android.gms.internal;

public class lm extends Exception {
    public lm() {
    }

    public lm(Throwable cause) {
        super(cause);
    }
}
