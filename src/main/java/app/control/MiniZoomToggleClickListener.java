/*
 * Switches Orange_Service3's popup between fullscreen and windowed size. It flips isFullscreen,
 * calls popupHelper to enter or exit, swaps the button icon, and resizes popupParams through the
 * window manager.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class MiniZoomToggleClickListener implements View.OnClickListener {
    public final Orange_Service3 service;

    public MiniZoomToggleClickListener(Orange_Service3 service) {
        this.service = service;
    }

    /**
     * Each tap flips isFullscreen and switches to the other state. Leaving fullscreen
     * sizes the popup by the video's shape.
     */
    public void onClick(View v) {
        if (this.service.isFullscreen) {
            this.service.isFullscreen = false;
            this.service.popupHelper.exitFullscreen();
            this.service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);
            // A portrait or square video (width <= height) gets 225x330 dp, and a landscape video
            // gets 310x200 dp. For example, a 1920x1080 video takes the 310x200 branch.
            if (this.service.videoWidth <= this.service.videoHeight) {
                this.service.popupParams.width = this.service.dpToPx(225);
                this.service.popupParams.height = this.service.dpToPx(330);
                this.service.windowManager.updateViewLayout(this.service.popupView, this.service.popupParams);
            } else {
                this.service.popupParams.width = this.service.dpToPx(310);
                this.service.popupParams.height = this.service.dpToPx(200);
                this.service.windowManager.updateViewLayout(this.service.popupView, this.service.popupParams);
            }
        } else {
            this.service.isFullscreen = true;
            this.service.popupHelper.enterFullscreen();
            // Fullscreen is laid out landscape: width is the screen's long side and height is the
            // short side less 20 dp. For example, if dpToPx(20) gives 60, sides of 1080 and 2340
            // give a 2340 by 1020 popup.
            this.service.videoView.setDimensions(this.service.screenShortSide, this.service.screenLongSide);
            this.service.popupParams.height = this.service.screenShortSide - this.service.dpToPx(20);
            this.service.popupParams.width = this.service.screenLongSide;
            this.service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
            // The new params take effect only through updateViewLayout, and only after the icon
            // has been swapped.
            this.service.windowManager.updateViewLayout(this.service.popupView, this.service.popupParams);
        }
    }
}
