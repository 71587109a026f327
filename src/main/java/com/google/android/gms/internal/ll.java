/*
 * Loads a jar of classes at runtime, looks up eight static methods in it by reflection, and feeds
 * what those methods return into numbered slots in two collection passes. The static a(String,
 * Context, nv) does the setup once. It stores the key, builds o, and calls h(context), which
 * writes a jar into the cache directory, loads classes and methods from it with DexClassLoader,
 * then deletes the jar and its .dex file. It then records the first b() value in n. Each getter
 * throws lm when its Method is null or the call fails. c(Context) and e(Context) catch lm one step
 * at a time, so a missing value only skips its own slots.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class ll extends jx {
    /**
     * Method handles resolved in h and shared by every instance. Each stays null until h assigns
     * it, and each getter checks its own field before invoking it.
     */
    private static Method e;
    private static Method f;
    private static Method g;
    private static Method h;
    private static Method i;
    private static Method j;
    private static Method k;
    private static Method l;

    /**
     * Key stored by the static setup. a() returns it and throws lm while it is still null.
     */
    private static String m;

    /**
     * Built once in the static setup and used by h and b(byte[], String) to turn the stored bytes
     * into the jar and its class and method names.
     */
    private static oc o;

    /**
     * Synchronized so that two first calls cannot both run h. d becomes true only after h and b()
     * both succeed. If either throws lm or UnsupportedOperationException, the flag stays false and
     * the next call repeats the whole setup.
     */
    protected static synchronized void a(String applicationKey, Context context, nv encoder) {
        if (!d) {
            try {
                o = new oc(encoder, null);
                m = applicationKey;

                h(context);
                // Baseline value that e(Context) subtracts later. It stays 0 if setup never gets
                // this far.
                n = b();

                d = true;
            } catch (lm | UnsupportedOperationException ignore) {
            }
        }
    }

    /**
     * Fills slots 1, 2, 25, 31, 32 and 33, each in its own try so that one lm only skips that
     * slot. The outer catch means an IOException from any inherited a(int, ...) call ends the pass
     * and skips all remaining slots.
     */
    @Override
    protected void c(Context context) {
        try {
            try {
                a(1, c());
            } catch (lm ignore) {
            }

            try {
                a(2, a());
            } catch (lm ignore) {
            }

            try {
                a(25, b());
            } catch (lm ignore) {
            }

            try {
                // g only returns a list of exactly two entries, so reading indexes 0 and 1 cannot
                // go out of range.
                ArrayList<Long> timingPair = g(context);
                a(31, timingPair.get(0));
                a(32, timingPair.get(1));
            } catch (lm ignore) {
            }

            try {
                a(33, d());
            } catch (lm ignore) {
            }
        } catch (IOException ignore) {
        }
    }

    /**
     * Fills slots in the order 2, 1, 25, 17, 23, 14, 15, 16, 27, 29. As in c(Context), each lm
     * skips only its own step, while an IOException ends the pass.
     */
    @Override
    protected void e(Context context) {
        try {
            try {
                a(2, a());
            } catch (lm ignore) {
            }

            try {
                a(1, c());
            } catch (lm ignore) {
            }

            try {
                long timestamp = b();
                a(25, timestamp);
                // Slots 17 and 23 are written only when a baseline exists. For example, with n =
                // 1000 and timestamp = 1500, slot 17 gets 500 and slot 23 gets 1000.
                if (n != 0) {
                    a(17, timestamp - n);
                    a(23, n);
                }
            } catch (lm ignore) {
            }

            try {
                // The inherited fields a_3 and b are passed through. The static a throws lm when
                // a_3 is null, which skips slots 14 to 16.
                ArrayList<Long> motionData = a(a_3, b);
                a(14, motionData.get(0));
                a(15, motionData.get(1));
                // A third entry is optional, so slot 16 is written only when the list has at least
                // three elements.
                if (motionData.size() >= 3) {
                    a(16, motionData.get(2));
                }
            } catch (lm ignore) {
            }

            try {
                a(27, a(context, c));
            } catch (lm ignore) {
            }

            try {
                a(29, b(context, c));
            } catch (lm ignore) {
            }

        } catch (IOException ignore) {
        }
    }

    /**
     * Set only by the static setup after it succeeds. While it is false, the next setup call tries
     * again.
     */
    static boolean d = false;
    private static long n = 0;

    protected ll(Context context, nv encoder, ob error) {
        super(context, encoder, error);
    }

    /**
     * Invokes the loaded no-argument static method. A null handle means setup has not assigned it,
     * and reflection failures are wrapped in lm so callers need to handle only one exception type.
     */
    static Long b() throws lm {
        try {
            if (ll.e != null) {
                return (Long) ll.e.invoke(null);
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    static Long d() throws lm {
        try {
            if (f != null) {
                return (Long) f.invoke(null);
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    static String c() throws lm {
        try {
            if (g != null) {
                return (String) g.invoke(null);
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    /**
     * Both the method handle and motionEvent must be non-null, otherwise lm is thrown. metrics is
     * passed to the loaded method as given.
     */
    static ArrayList a(MotionEvent motionEvent, DisplayMetrics metrics) throws lm {
        try {
            if (i != null && motionEvent != null) {
                return (ArrayList) i.invoke(null, motionEvent, metrics);
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    static String a() throws lm {
        if (m != null) {
            return m;
        } else {
            throw new lm();
        }
    }

    /**
     * Unlike c() and b(), this also treats a null result from the loaded method as a failure.
     */
    static String f(Context context) throws lm {
        try {
            if (j != null) {
                String metadata = (String) j.invoke(null, context);
                if (metadata != null) {
                    return metadata;
                } else {
                    throw new lm();
                }
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    /**
     * Encodes the whole backing array of the returned buffer, regardless of its position and
     * limit. A null buffer or a missing handle throws lm.
     */
    static String a(Context context, nv encoder) throws lm {
        try {
            if (h != null) {
                ByteBuffer buffer = (ByteBuffer) h.invoke(null, context);
                if (buffer != null) {
                    return encoder.a(buffer.array(), true);
                } else {
                    throw new lm();
                }
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    /**
     * Same flow as a(Context, nv), but through the handle k.
     */
    static String b(Context context, nv encoder) throws lm {
        try {
            if (k != null) {
                ByteBuffer buffer = (ByteBuffer) k.invoke(null, context);
                if (buffer != null) {
                    return encoder.a(buffer.array(), true);
                } else {
                    throw new lm();
                }
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    /**
     * Rejects a null result and any list whose size is not exactly 2, which is the guarantee
     * c(Context) relies on when it reads both entries.
     */
    static ArrayList g(Context context) throws lm {
        try {
            if (l != null) {
                ArrayList timingPair = (ArrayList) l.invoke(null, context);
                if (timingPair != null && timingPair.size() == 2) {
                    return timingPair;
                } else {
                    throw new lm();
                }
            } else {
                throw new lm();
            }
        } catch (IllegalAccessException e) {
            throw new lm(e);
        } catch (InvocationTargetException e) {
            throw new lm(e);
        }
    }

    /**
     * Passes the bytes and key through o and reads the result as UTF-8. Failures from o and the
     * charset lookup are both turned into lm.
     */
    private static String b(byte[] encodedString, String key) throws lm {
        try {
            byte[] decoded = o.a(encodedString, key);
            return new String(decoded, "UTF-8");
        } catch (od e) {
            throw new lm(e);
        } catch (UnsupportedEncodingException e) {
            throw new lm(e);
        }
    }

    /**
     * Runs the setup steps in a fixed order: decode the bytes, write the jar, load it, resolve
     * eight classes, then resolve one method per class. Any failure is rethrown as lm.
     */
    private static void h(Context context) throws lm {
        try {
            byte[] encodedClassesJar = o.a(of.a());
            byte[] classesJar = o.a(encodedClassesJar, of.b());
            File cacheDir = context.getCacheDir();
            // Falls back to the app's private "dex" directory (mode 0) when there is no cache
            // directory, and stops with lm if that is also null.
            if (cacheDir == null) {
                cacheDir = context.getDir("dex", 0);
                if (cacheDir == null) {
                    throw new lm();
                }
            }

            File classesJarFile = File.createTempFile("", ".jar", cacheDir);
            FileOutputStream outputStream = new FileOutputStream(classesJarFile);
            outputStream.write(classesJar, 0, classesJar.length);
            // The stream is closed before DexClassLoader opens the file, so the loader reads the
            // complete jar.
            outputStream.close();

            try {
                // The optimized output goes into cacheDir, no native library path is given, and
                // the app's own class loader is the parent.
                DexClassLoader classLoader = new DexClassLoader(classesJarFile.getAbsolutePath(),
                        cacheDir.getAbsolutePath(), null, context.getClassLoader());

                // Each class name is produced by b(encodedClassesJar, key), with the key taken
                // from a different of method. Each name must resolve in the loaded jar, or
                // ClassNotFoundException becomes lm.
                Class timestampClass = classLoader.loadClass(b(encodedClassesJar, of.c()));
                Class counterClass = classLoader.loadClass(b(encodedClassesJar, of.o()));
                Class versionClass = classLoader.loadClass(b(encodedClassesJar, of.i()));
                Class firstBufferClass = classLoader.loadClass(b(encodedClassesJar, of.g()));
                Class motionDataClass = classLoader.loadClass(b(encodedClassesJar, of.q()));
                Class metadataClass = classLoader.loadClass(b(encodedClassesJar, of.e()));
                Class secondBufferClass = classLoader.loadClass(b(encodedClassesJar, of.m()));
                Class timingPairClass = classLoader.loadClass(b(encodedClassesJar, of.k()));

                // The parameter types given must exactly match the loaded method's signature, or
                // NoSuchMethodException is wrapped in lm. Handles assigned before a failure stay
                // set.
                ll.e = timestampClass.getMethod(b(encodedClassesJar, of.d()));
                f = counterClass.getMethod(b(encodedClassesJar, of.p()));
                g = versionClass.getMethod(b(encodedClassesJar, of.j()));
                h = firstBufferClass.getMethod(b(encodedClassesJar, of.h()), Context.class);
                i = motionDataClass.getMethod(b(encodedClassesJar, of.r()), MotionEvent.class, DisplayMetrics.class);
                j = metadataClass.getMethod(b(encodedClassesJar, of.f()), Context.class);
                k = secondBufferClass.getMethod(b(encodedClassesJar, of.n()), Context.class);
                l = timingPairClass.getMethod(b(encodedClassesJar, of.l()), Context.class);
            } finally {
                String classesJarFileName = classesJarFile.getName();
                classesJarFile.delete();
                File classesDexFile = new File(cacheDir, classesJarFileName.replace(".jar", ".dex"));
                classesDexFile.delete();
            }
        } catch (FileNotFoundException e) {
            throw new lm(e);
        } catch (IOException e) {
            throw new lm(e);
        } catch (ClassNotFoundException e) {
            throw new lm(e);
        } catch (od e) {
            throw new lm(e);
        } catch (NoSuchMethodException e) {
            throw new lm(e);
        } catch (NullPointerException e) {
            throw new lm(e);
        }
    }
}
