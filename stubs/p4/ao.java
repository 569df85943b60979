// Stands in for the ads SDK's video-options parcel under its shrunk name.
package p4;

import l3.q_2;

public class ao {
    public ao(q_2 videoOptions) {
    }
}
