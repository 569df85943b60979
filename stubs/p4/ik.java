// Stands in for the ads SDK's ad-request converter under its shrunk name.
package p4;

import android.content.Context;

public class ik {
    public static final ik a = new ik();

    public AdRequestParcel a(Context context, in request) {
        return new AdRequestParcel();
    }
}
