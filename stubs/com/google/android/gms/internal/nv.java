/** Stand-in for the ad SDK's internal nv: the encoder type ll passes on; no encoder comes with it. */
package com.google.android.gms.internal;

public interface nv {
    String a(byte[] data, boolean flag);
}
