// Stands in for the ads SDK's video-options parcel under its shrunk name.
package p4;

import com.google.android.gms.ads.VideoOptions;

public class ao {
    public ao(VideoOptions videoOptions) {
    }
}
