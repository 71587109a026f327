/** Stand-in for Google Play services' analytics Logger: logs nothing. */
package com.google.android.gms.analytics;

public class Logger {
    public void setLogLevel(int level) {
    }
}
