/** Stand-in for the ad SDK's internal ob: the error type jx takes; it holds nothing. */
package com.google.android.gms.internal;

public interface ob {
}
