// Stands in for Glide 4's cache Key (com.bumptech.glide.load.Key) under its shrunk name.
package k2;

import com.bumptech.glide.load.Key;

public interface c_2 extends Key {
}
