// Stands in for the ads SDK's wrapper of the native-ad-loaded listener.
package com.google.android.gms.internal.ads;

public class NativeAdLoadedListenerWrapper {
    public final OnNativeAdLoaded listener;

    public NativeAdLoadedListenerWrapper(OnNativeAdLoaded listener) {
        this.listener = listener;
    }
}
