// Stands in for the ads SDK's MobileAds under its shrunk name: initialize completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import q3.b_2;
import q3.c_2;

public class MobileAds {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2() {
        });
    }
}
