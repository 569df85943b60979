// Stands in for the ads SDK's runtime singleton.
package com.google.android.gms.internal.ads;

public class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();
    public final ReportingInfo reportingInfo = new ReportingInfo();
}
