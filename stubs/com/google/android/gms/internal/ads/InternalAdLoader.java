// Stands in for the ads SDK's ad loader under its shrunk name: every load answers "no ad" to the AdListener.
package com.google.android.gms.internal.ads;

public class InternalAdLoader implements IAdLoader {
    public final FallbackAdLoaderBuilder builder;

    public InternalAdLoader(FallbackAdLoaderBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void W0(AdRequestParcel request) {
        if (builder.adListener != null) {
            builder.adListener.a();
        }
    }
}
