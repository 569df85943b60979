// Stands in for the ads SDK's runtime singleton.
package adsruntime;

import com.google.android.gms.internal.ads.n1_2;

public class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();
    public final n1_2 reportingInfo = new n1_2();
}
