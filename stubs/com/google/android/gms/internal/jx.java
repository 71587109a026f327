/** Stand-in for the ad SDK's internal jx: holds the touch, screen and encoder that ll reads, and records nothing. */
package com.google.android.gms.internal;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.IOException;

public abstract class jx {
    protected MotionEvent a_3;
    protected DisplayMetrics b;
    protected nv c;

    protected jx(Context context, nv encoder, ob error) {
        this.b = context.getResources().getDisplayMetrics();
        this.c = encoder;
    }

    protected abstract void c(Context context);

    protected abstract void e(Context context);

    /** Records nothing. */
    protected void a(int key, String value) throws IOException {
    }

    /** Records nothing. */
    protected void a(int key, long value) throws IOException {
    }
}
