// Stands in for the ads SDK's internal AdRequest builder under its shrunk name.
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public class InternalAdRequestBuilder {
    // test-device ids
    public final HashSet<String> d = new HashSet<>();
}
