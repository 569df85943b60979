// Stands in for the ads SDK's native-ad options parcel.
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                                 boolean requestMultipleImages, int adChoicesPlacement, VideoOptionsParcel videoOptions,
                                 boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
