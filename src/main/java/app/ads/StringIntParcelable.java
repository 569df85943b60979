package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelBase;

public final class StringIntParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringIntParcelable> CREATOR = new StringIntParcelableCreator();
    public final int count;
    public final String text;

    /**
     * Argument order is (text, count), the reverse of the field declaration order.
     */
    public StringIntParcelable(String str, int i) {
        this.text = str;
        this.count = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int j2 = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.text, false);
        // count is always written, even when it is 0.
        int i2 = this.count;
        // Header of field 2 with a 4-byte size
        parcel.writeInt(262146);
        parcel.writeInt(i2);
        ParcelWriter.finishHeader(parcel, j2);
    }
}
