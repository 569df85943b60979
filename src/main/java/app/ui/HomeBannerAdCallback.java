package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener of the home screen's bottom ad. Without an ad, the bottom ad layout is hidden.
 */
public class HomeBannerAdCallback extends AdListener {
    public final Orange_HomeScreen activity;
    public final LinearLayout bottomLayout;

    public HomeBannerAdCallback(Orange_HomeScreen activity, LinearLayout bottomLayout) {
        this.activity = activity;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        bottomLayout.setVisibility(View.GONE);
    }
}
