package app.ui;

import android.view.View;

import black.orange.video.popup.player.corner.Orange_SettingActivity;

import l3.k_2;

/**
 * Ad listener of the settings screen. Without an ad, the bottom ad layout is hidden.
 */
public class SettingsAdListener extends l3.c_2 {
    public final Orange_SettingActivity activity;

    public SettingsAdListener(Orange_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(k_2 error) {
        activity.adBottomLayout.setVisibility(View.GONE);
    }
}
