// Stands in for Glide 4's AndroidResourceSignature under its shrunk name: a key of the night-mode bits and the app version key.
package f3;

import java.util.Arrays;

public class a_2 extends d_2 {
    public a_2(int nightMode, k2.c_2 applicationVersion) {
        super(Arrays.asList(nightMode, applicationVersion));
    }
}
