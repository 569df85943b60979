// Stands in for the ads SDK's MobileAds under its shrunk name: initialize completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.a(new InitializationStatus() {
        });
    }
}
