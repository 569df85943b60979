// Stands in for the ads SDK's native-ad-loaded listener. No ad is ever loaded, so it is never called.
package com.google.android.gms.internal.ads;

public interface OnNativeAdLoaded {
    void onNativeAdLoaded(Object ad);
}
