// Stands in for Glide 4's RequestBuilder under its shrunk name; into() hands the model and options on to the real RequestBuilder.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class h_2<T> extends c3.a_2<h_2<T>> {
    public final Context D;
    public final i_2 requestManager;
    public final Class<T> transcodeClass;
    public Object model;

    public h_2(b_2 glide, i_2 requestManager, Class<T> transcodeClass, Context context) {
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.D = context;
    }

    // load(Object)
    public h_2<T> y(Object model) {
        this.model = model;
        return this;
    }

    // apply(BaseRequestOptions)
    public h_2<T> a(c3.a_2<?> requestOptions) {
        options = options.apply(requestOptions.options);
        return this;
    }

    // into(ImageView): the placeholder is shown at once, then the resource or the error drawable.
    public Object x(ImageView view) {
        return requestManager.requestManager.as(transcodeClass).load(model).apply(options).into(view);
    }
}
