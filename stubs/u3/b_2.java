// Stands in for the ads SDK's InterstitialAdLoadCallback under its shrunk name.
package u3;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void a(LoadAdError loadAdError) {
    }

    public void b(Object interstitialAd) {
    }
}
