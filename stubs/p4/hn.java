// Stands in for the ads SDK's internal AdRequest builder under its shrunk name.
package p4;

import java.util.HashSet;

public class hn {
    // test-device ids
    public final HashSet<String> d = new HashSet<>();
}
