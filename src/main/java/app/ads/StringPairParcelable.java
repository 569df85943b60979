package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelBase;

public final class StringPairParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new StringPairParcelableCreator();
    public final String firstValue;
    public final String secondValue;

    public StringPairParcelable(String str, String str2) {
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Every field is written between beginHeader and finishHeader, so the header's end
        // position covers them.
        int j2 = safeparcel.ParcelWriter.beginHeader(parcel, 20293);
        // Field numbers 1 and 2 must match the ids that StringPairParcelableCreator reads back.
        safeparcel.ParcelWriter.writeString(parcel, 1, this.firstValue, false);
        safeparcel.ParcelWriter.writeString(parcel, 2, this.secondValue, false);
        safeparcel.ParcelWriter.finishHeader(parcel, j2);
    }
}
