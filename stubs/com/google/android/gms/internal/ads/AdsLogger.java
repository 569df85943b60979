// Stands in for the ads SDK's logger: it only logs.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLogger {
    public static void warn(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
