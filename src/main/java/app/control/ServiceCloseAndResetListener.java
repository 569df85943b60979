/*
 * Closes a Service4 popup for good: it cancels the hide-controls task, exits fullscreen through
 * popupHelper if active, clears the static currentUrl, updates the static flags and count on
 * SelectVideoActivity, then stops the service and removes its window.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServiceCloseAndResetListener implements View.OnClickListener {

    public final Orange_Service4 service;

    public ServiceCloseAndResetListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // This runs outside the try, so the hide task is cancelled even if a later step throws.
        service.hideHandler.removeCallbacks(service.hideControlsTask);
        try {
            if(service.isFullscreen) service.popupHelper.exitFullscreen();

            SelectVideoActivity.nextIsOrangeService4 = true;
            Orange_Service4.currentUrl = null;
            SelectVideoActivity.orangeService4Marker = 5;
            // Decrements on every click, so repeated closes lower openPopupCount each time.
            SelectVideoActivity.openPopupCount = SelectVideoActivity.openPopupCount-1;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }
}
