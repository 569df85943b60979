/*
 * Its only action on a loaded native ad is to make the settings screen's ad layout and ad card
 * visible; the ad object is not read. SettingsAdListener handles a failed load by setting the
 * activity's adBottomLayout to GONE.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import black.orange.video.popup.player.corner.Orange_SettingActivity;

import com.google.android.gms.internal.ads.OnNativeAdLoaded;

/**
 * Native ad listener of the settings screen. A loaded ad shows the ad layout and its card.
 */
public class NativeAdViewBinder implements OnNativeAdLoaded {
    public final Context context;
    public final RelativeLayout bottomLayout;
    public final CardView adCard;
    public final Orange_SettingActivity activity;
    public final FrameLayout adPlaceholder;

    public NativeAdViewBinder(Context context, RelativeLayout bottomLayout, CardView adCard, Orange_SettingActivity activity, FrameLayout adPlaceholder) {
        this.context = context;
        this.bottomLayout = bottomLayout;
        this.adCard = adCard;
        this.activity = activity;
        this.adPlaceholder = adPlaceholder;
    }

    @Override
    public void onNativeAdLoaded(Object ad) {
        // Both views are set to VISIBLE, so a GONE left on either one from earlier does not keep
        // the ad hidden.
        bottomLayout.setVisibility(View.VISIBLE);
        adCard.setVisibility(View.VISIBLE);
    }
}
