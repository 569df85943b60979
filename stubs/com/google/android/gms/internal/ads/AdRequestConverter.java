// Stands in for the ads SDK's ad-request converter.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdRequestConverter {
    public static final AdRequestConverter instance = new AdRequestConverter();

    public AdRequestParcel convert(Context context, InternalAdRequest request) {
        return new AdRequestParcel();
    }
}
