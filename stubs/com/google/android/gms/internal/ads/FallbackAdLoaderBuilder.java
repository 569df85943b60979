// Stands in for the ads SDK's fallback loader builder: holds the AdListener (none by default).
package com.google.android.gms.internal.ads;

public class FallbackAdLoaderBuilder {
    public AdListenerWrapper adListener;

    public FallbackAdLoaderBuilder() {
    }
}
