/*
 * Switches the Service4 popup between fullscreen and a fixed-size window on each click. The
 * isFullscreen flag holds the current mode, and the fullscreen button icon shows the action the
 * next click will take.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServiceFullscreenToggleListener implements View.OnClickListener {

    public final Orange_Service4 service;

    public ServiceFullscreenToggleListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.isFullscreen) {
            service.isFullscreen = false;

            service.popupHelper.exitFullscreen();
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);

            // A portrait or square video (width <= height) gets a 225x330 dp window and a
            // landscape one gets 310x200 dp; for example, a 1920x1080 clip takes the second
            // branch.
            if (service.videoWidth <= service.videoHeight) {
                service.layoutParams.width = service.dpToPx(225);
                service.layoutParams.height = service.dpToPx(330);
                service.windowManager.updateViewLayout(service.popupView, service.layoutParams);

            } else {
                    service.layoutParams.width = service.dpToPx(310);
                    service.layoutParams.height = service.dpToPx(200);
                    service.windowManager.updateViewLayout(service.popupView, service.layoutParams);
            }


        } else {

            // The flag is set before the helper and layout calls, so it already reads true while
            // they run.
            service.isFullscreen = true;
            service.popupHelper.enterFullscreen();

                service.videoView.setDimensions(service.displayHeight, service.displayWidth);
                // In fullscreen the window height is displayHeight minus dpToPx(20) and the width
                // is displayWidth.
                service.layoutParams.height = service.displayHeight - service.dpToPx(20);
                service.layoutParams.width = service.displayWidth;
                service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
                service.windowManager.updateViewLayout(service.popupView, service.layoutParams);

        }
    }
}
