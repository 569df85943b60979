// Stands in for the ads SDK's AdListener base class; subclasses override what they need.
package l3;

public abstract class c_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(k_2 error) {
    }
}
