/*
 * Rebuilds a StringIntParcelable by reading field headers until the end position returned by
 * readHeader. Field 1 becomes the text, field 2 the count, and any other id is skipped so unknown
 * fields do not break reading.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class StringIntParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String text = null;
        // A field absent from the parcel leaves text null or count 0.
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    count = ParcelReader.readInt(parcel, header);
                }
            } else {
                text = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new StringIntParcelable(text, count);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array lets Parcelable array reads produce a StringIntParcelable array.
        return new StringIntParcelable[size];
    }
}
