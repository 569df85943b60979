package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import l3.k_2;

/**
 * Ad listener of the home screen's bottom ad. Without an ad, the bottom ad layout is hidden.
 */
public class HomeBannerAdCallback extends l3.c_2 {
    public final Orange_HomeScreen activity;
    public final LinearLayout bottomLayout;

    public HomeBannerAdCallback(Orange_HomeScreen activity, LinearLayout bottomLayout) {
        this.activity = activity;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onAdFailedToLoad(k_2 error) {
        bottomLayout.setVisibility(View.GONE);
    }
}
