// Stands in for the ads SDK's ad loader: every load answers "no ad" to the AdListener.
package com.google.android.gms.internal.ads;

public class InternalAdLoader implements IAdLoader {
    public final FallbackAdLoaderBuilder builder;

    public InternalAdLoader(FallbackAdLoaderBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void loadAd(AdRequestParcel request) {
        if (builder.adListener != null) {
            builder.adListener.reportNoAd();
        }
    }
}
