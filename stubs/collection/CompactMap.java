// Stand-in for the shrunk array map of the image library; hands on to androidx.collection's ArrayMap.
package collection;

import androidx.collection.ArrayMap;

public class CompactMap<K, V> extends ArrayMap<K, V> {
}
