/*
 * Parcelable pair of strings written as safeparcel fields 1 and 2 and decoded by
 * StringPairParcelableCreator.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelBase;

public final class StringPairParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairParcelableCreator();
    public final String firstValue;
    public final String secondValue;

    public StringPairParcelable(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start must be passed to finishHeader once both fields are written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.firstValue, false);
        // Write order is not binding for the reader, which dispatches on each header's field id.
        ParcelWriter.writeString(parcel, 2, this.secondValue, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
