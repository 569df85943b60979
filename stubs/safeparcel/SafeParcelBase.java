// Stand-in for the ads SDK's safe-parcel base class: a Parcelable whose
// subclasses write their own fields.
package safeparcel;

import android.os.Parcelable;

public abstract class SafeParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
