/*
 * Switches the popup between full screen and a windowed size on each tap. The service's
 * isFullscreen flag picks the direction, and popupView is resized through windowManager using the
 * shared popupLayoutParams.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class FullscreenToggleListener implements View.OnClickListener {

    public final Orange_Defaultservice service;

    public FullscreenToggleListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, then serviceHelper, the button icon and the window size are
        // updated to match the new state.
        if (service.isFullscreen) {
            service.isFullscreen = false;

            service.serviceHelper.exitFullscreen();
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);

            // A portrait or square video (width <= height) gets a tall 225x330 dp window, and a
            // wider one gets 310x200 dp; a 1920x1080 video takes the 310x200 branch.
            if (service.videoWidth <= service.videoHeight) {
                service.popupLayoutParams.width = service.dpToPx(225);
                service.popupLayoutParams.height = service.dpToPx(330);
                service.windowManager.updateViewLayout(service.popupView, service.popupLayoutParams);

            } else {
                    service.popupLayoutParams.width = service.dpToPx(310);
                    service.popupLayoutParams.height = service.dpToPx(200);
                    service.windowManager.updateViewLayout(service.popupView, service.popupLayoutParams);
            }


        } else {

            service.isFullscreen = true;
            service.serviceHelper.enterFullscreen();

                // Full screen lays the window out landscape: width is longSide and height is
                // shortSide less dpToPx(20), so a shortSide of 1080 with dpToPx(20) at 60 gives
                // 1020.
                service.videoView.setDimensions(service.shortSide, service.longSide);
                service.popupLayoutParams.height = service.shortSide - service.dpToPx(20);
                service.popupLayoutParams.width = service.longSide;
                service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
                service.windowManager.updateViewLayout(service.popupView, service.popupLayoutParams);

        }
    }
}
