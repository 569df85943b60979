/*
 * Switches Orange_Service5's overlay between fullscreen and windowed size. It flips isFullscreen,
 * calls settings to enter or exit, updates the button icon, and applies new layoutParams through
 * the window manager.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class ZoomToggleClickListener implements View.OnClickListener {
    public final Orange_Service5 service;

    public ZoomToggleClickListener(Orange_Service5 service) {
        this.service = service;
    }

    /**
     * Each tap flips isFullscreen and switches to the other state. Leaving fullscreen
     * sizes the overlay by the video's shape.
     */
    public void onClick(View v) {
        if (this.service.isFullscreen) {
            this.service.isFullscreen = false;
            this.service.settings.exitFullscreen();
            this.service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);
            // Width <= height picks the portrait size of 225x330 dp, otherwise the landscape size
            // of 310x200 dp. For example, a 720x1280 video gets 225x330.
            if (this.service.videoWidth <= this.service.videoHeight) {
                this.service.layoutParams.width = this.service.dpToPx(225);
                this.service.layoutParams.height = this.service.dpToPx(330);
                this.service.windowManager.updateViewLayout(this.service.overlayView, this.service.layoutParams);
            } else {
                this.service.layoutParams.width = this.service.dpToPx(310);
                this.service.layoutParams.height = this.service.dpToPx(200);
                this.service.windowManager.updateViewLayout(this.service.overlayView, this.service.layoutParams);
            }
        } else {
            this.service.isFullscreen = true;
            this.service.settings.enterFullscreen();
            // Fullscreen uses the screen's long side as width and the short side minus 20 dp as
            // height. For example, with dpToPx(20) = 60 and sides 1080 and 2400, the overlay is
            // 2400 by 1020.
            this.service.videoView.setDimensions(this.service.screenShortSide, this.service.screenLongSide);
            this.service.layoutParams.height = this.service.screenShortSide - this.service.dpToPx(20);
            this.service.layoutParams.width = this.service.screenLongSide;
            this.service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
            // The resized params are applied only here; before this call the overlay keeps its old
            // size.
            this.service.windowManager.updateViewLayout(this.service.overlayView, this.service.layoutParams);
        }
    }
}
