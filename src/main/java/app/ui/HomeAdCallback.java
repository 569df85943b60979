package app.ui;

import android.view.View;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import l3.k_2;

/**
 * Ad listener of the home screen's native ad. Without an ad, its container is hidden.
 */
public class HomeAdCallback extends l3.c_2 {
    public final Orange_HomeScreen activity;

    public HomeAdCallback(Orange_HomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(k_2 error) {
        activity.frmlay.setVisibility(View.GONE);
    }
}
