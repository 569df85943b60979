// Stands in for the ads SDK's video-options parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions videoOptions) {
    }
}
