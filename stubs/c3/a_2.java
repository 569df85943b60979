// Stands in for Glide 4's BaseRequestOptions under its shrunk name; keeps the real RequestOptions.
package c3;

import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("unchecked")
public abstract class a_2<T extends a_2<T>> {
    public RequestOptions options = new RequestOptions();

    // placeholder(int)
    public T i(int resourceId) {
        options = options.placeholder(resourceId);
        return (T) this;
    }

    // error(int)
    public T e(int resourceId) {
        options = options.error(resourceId);
        return (T) this;
    }

    // signature(Key)
    public T m(k2.c_2 signature) {
        options = options.signature(signature);
        return (T) this;
    }
}
