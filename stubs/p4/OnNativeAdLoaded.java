// Stands in for the ads SDK's native-ad-loaded listener. No ad is ever loaded, so it is never called.
package p4;

public interface OnNativeAdLoaded {
    void onNativeAdLoaded(Object ad);
}
