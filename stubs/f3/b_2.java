// Stands in for Glide 4's ApplicationVersionSignature under its shrunk name: the package-name to version-key cache.
package f3;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class b_2 {
    public static final ConcurrentMap<String, k2.c_2> a = new ConcurrentHashMap<>();
}
