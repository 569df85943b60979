package app.ui;

import android.view.View;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener of the home screen's native ad. Without an ad, its container is hidden.
 */
public class HomeAdCallback extends AdListener {
    public final Orange_HomeScreen activity;

    public HomeAdCallback(Orange_HomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.nativeAdFrame.setVisibility(View.GONE);
    }
}
