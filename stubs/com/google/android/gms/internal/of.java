/** Stand-in for the ad SDK's internal of: gives no encoded data. */
package com.google.android.gms.internal;

/**
 * Each of the eighteen static methods returns null, so no caller gets a string from this stub.
 */
public class of {
    public static String a() {
        return null;
    }

    public static String b() {
        return null;
    }

    public static String c() {
        return null;
    }

    public static String d() {
        return null;
    }

    public static String e() {
        return null;
    }

    public static String f() {
        return null;
    }

    public static String g() {
        return null;
    }

    public static String h() {
        return null;
    }

    public static String i() {
        return null;
    }

    public static String j() {
        return null;
    }

    public static String k() {
        return null;
    }

    public static String l() {
        return null;
    }

    public static String m() {
        return null;
    }

    public static String n() {
        return null;
    }

    public static String o() {
        return null;
    }

    public static String p() {
        return null;
    }

    public static String q() {
        return null;
    }

    public static String r() {
        return null;
    }
}
