// Stands in for the ads SDK's wrapper of the native-ad-loaded listener under its shrunk name.
package p4;

public class py {
    public final OnNativeAdLoaded listener;

    public py(OnNativeAdLoaded listener) {
        this.listener = listener;
    }
}
