// Stands in for the ads SDK's InterstitialAdLoadCallback under its shrunk name.
package u3;

import l3.k_2;

public abstract class b_2 {
    public void a(k_2 loadAdError) {
    }

    public void b(Object interstitialAd) {
    }
}
