// Stands in for Glide 4's RequestManager under its shrunk name; holds the real RequestManager of the activity.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class i_2 {
    // The "decode as Bitmap" options (RequestManager.DECODE_TYPE_BITMAP).
    public static final c3.f_2 n = new c3.f_2();

    static {
        n.options = RequestOptions.decodeTypeOf(Bitmap.class);
    }

    public final b_2 d;
    public final Context e;
    public final RequestManager requestManager;

    public i_2(b_2 glide, Activity activity) {
        this.d = glide;
        this.e = activity;
        this.requestManager = Glide.with(activity);
    }

    // load(String)
    public h_2<Drawable> l(String string) {
        return new h_2<>(d, this, Drawable.class, e).y(string);
    }
}
