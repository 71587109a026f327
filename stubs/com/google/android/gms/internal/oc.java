/** Stand-in for the ad SDK's internal oc: decodes nothing, it refuses with od. */
package com.google.android.gms.internal;

import java.security.SecureRandom;

public class oc {
    public oc(nv encoder, SecureRandom random) {
    }

    public byte[] a(String data) throws od {
        throw new od();
    }

    public byte[] a(byte[] data, String key) throws od {
        throw new od();
    }
}
