// Stand-in for the shrunk safe-parcel base class of the ads SDK: a Parcelable whose
// subclasses write their own fields.
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
