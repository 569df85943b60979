package app.ui;

import android.view.View;

import black.orange.video.popup.player.corner.Orange_SettingActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad listener of the settings screen. Without an ad, the bottom ad layout is hidden.
 */
public class SettingsAdListener extends AdListener {
    public final Orange_SettingActivity activity;

    public SettingsAdListener(Orange_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.adBottomLayout.setVisibility(View.GONE);
    }
}
