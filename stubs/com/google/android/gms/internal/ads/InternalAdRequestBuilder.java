// Stands in for the ads SDK's internal AdRequest builder.
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public class InternalAdRequestBuilder {
    public final HashSet<String> testDeviceIds = new HashSet<>();
}
