/** Stand-in for the ad SDK's internal od: the refusal of oc. */
package com.google.android.gms.internal;

public class od extends Exception {
}
