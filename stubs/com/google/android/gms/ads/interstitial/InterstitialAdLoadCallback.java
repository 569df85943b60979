// Stands in for the ads SDK's InterstitialAdLoadCallback under its shrunk name.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void a(LoadAdError loadAdError) {
    }

    public void b(Object interstitialAd) {
    }
}
