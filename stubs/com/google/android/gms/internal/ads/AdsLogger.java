// Stands in for the ads SDK's logger under its shrunk name: it only logs.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLogger {
    public static void j(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void g(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
