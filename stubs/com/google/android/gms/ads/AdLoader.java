// Stands in for the ads SDK's AdLoader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRequestConverter;
import com.google.android.gms.internal.ads.IAdLoader;

/**
 * Unlike the SDK's AdLoader, it has no loadAd.
 */
public class AdLoader {
    public final AdRequestConverter requestConverter;
    public final Context context;
    public final IAdLoader loader;

    public AdLoader(Context context, IAdLoader loader, AdRequestConverter requestConverter) {
        this.requestConverter = requestConverter;
        this.context = context;
        this.loader = loader;
    }
}
