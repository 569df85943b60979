/*
 * Decodes a StringPairParcelable by looping over field headers up to the end offset from
 * readHeader. Id 1 fills firstValue, id 2 fills secondValue, and other ids are skipped so unknown
 * fields do not break reading.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class StringPairParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // A field absent from the parcel stays null in the result.
        String firstValue = null;
        String secondValue = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    secondValue = ParcelReader.readString(parcel, header);
                }
            } else {
                firstValue = ParcelReader.readString(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new StringPairParcelable(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringPairParcelable[size];
    }
}
