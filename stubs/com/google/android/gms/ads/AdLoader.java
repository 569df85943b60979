// Stands in for the ads SDK's AdLoader under its shrunk name.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRequestConverter;
import com.google.android.gms.internal.ads.IAdLoader;

public class AdLoader {
    public final AdRequestConverter a;
    public final Context b;
    public final IAdLoader c;

    public AdLoader(Context b, IAdLoader c, AdRequestConverter a) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
