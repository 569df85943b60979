// Stands in for the ads SDK's ad-request converter under its shrunk name.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdRequestConverter {
    public static final AdRequestConverter a = new AdRequestConverter();

    public AdRequestParcel a(Context context, InternalAdRequest request) {
        return new AdRequestParcel();
    }
}
