// Stand-in for the ads SDK's safe-parcel writer. Each field starts with a header int:
// the field id in the low 16 bits and the size in the high 16 bits, or 0xFFFF there when the
// size follows as the next int.
package safeparcel;

import android.os.Parcel;

public class ParcelWriter {
    /** Writes a header with the size to follow and returns the position after it. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Patches the size of the header begun at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value is left out, or written as a field of size 0 when writeNull is set. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }
}
