/*
 * Parcelable value holding a string and an int, written in the safeparcel field layout that
 * StringIntParcelableCreator reads back.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelBase;

public final class StringIntParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringIntParcelable> CREATOR = new StringIntParcelableCreator();
    public final int count;
    public final String text;

    public StringIntParcelable(String text, int count) {
        this.text = text;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position must be handed to finishHeader after all fields are written.
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Field ids 1 for text and 2 for count must match the ids StringIntParcelableCreator
        // switches on.
        ParcelWriter.writeString(parcel, 1, this.text, false);
        // count is always written, even when it is 0.
        // Header of field 2 with a 4-byte size
        parcel.writeInt(262146);
        parcel.writeInt(this.count);
        ParcelWriter.finishHeader(parcel, start);
    }
}
