// Stands in for the ads SDK's exception reporter: it only logs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class ExceptionReporter {
    public static ExceptionReporter getInstance(Context context, Object versionInfo) {
        return new ExceptionReporter();
    }

    public void report(Throwable t, String where) {
        Log.w("Ads", where, t);
    }
}
