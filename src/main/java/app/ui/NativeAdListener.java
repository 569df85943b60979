/*
 * Its only action on a loaded native ad is to make adContainer visible; the ad object is not read.
 * Hiding on a failed load is left to a separate listener such as HomeAdCallback.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

import com.google.android.gms.internal.ads.OnNativeAdLoaded;

/**
 * Native ad listener of the home screen. A loaded ad shows its container.
 */
public class NativeAdListener implements OnNativeAdLoaded {
    public final Context context;
    public final LinearLayout bottomLayout;
    public final Orange_HomeScreen activity;
    public final FrameLayout adContainer;

    public NativeAdListener(Context context, LinearLayout bottomLayout, Orange_HomeScreen activity, FrameLayout adContainer) {
        this.context = context;
        this.bottomLayout = bottomLayout;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(Object ad) {
        // VISIBLE undoes any earlier GONE on the same container.
        adContainer.setVisibility(View.VISIBLE);
    }
}
