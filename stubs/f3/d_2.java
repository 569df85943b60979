// Stands in for Glide 4's ObjectKey under its shrunk name.
package f3;

import java.security.MessageDigest;

public class d_2 implements k2.c_2 {
    public final Object object;

    public d_2(Object object) {
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && object.equals(((d_2) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
