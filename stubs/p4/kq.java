// Stands in for the ads SDK's native-ad options parcel under its shrunk name.
package p4;

public class kq {
    public kq(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, ao videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
