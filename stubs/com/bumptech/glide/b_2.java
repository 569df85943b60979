// Stands in for Glide 4's Glide class (com.bumptech.glide.Glide) under its shrunk name; requests go to the real Glide 4.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    public static final b_2 glide = new b_2();

    // Glide.with(Activity)
    public static i_2 e(Activity activity) {
        return new i_2(glide, activity);
    }

    // Glide.getRetriever(Context)
    public static Retriever c(Context context) {
        return new Retriever();
    }

    // Stands in for RequestManagerRetriever.
    public static class Retriever {
        public i_2 e(Activity activity) {
            return b_2.e(activity);
        }
    }
}
