/*
 * Closes an Appopen popup for good: it cancels the pending auto-hide, leaves fullscreen if active,
 * clears the static videoPath, stops the service and removes the popup window.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class AppopenCloseAndResetListener implements View.OnClickListener {

    public final Orange_AppopenService service;

    public AppopenCloseAndResetListener(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // This runs outside the try, so the auto-hide task is cancelled even when a later step
        // throws.
        service.hideHandler.removeCallbacks(service.autoHideTask);
        try {
            if (service.isFullscreen) {
                service.serviceHelper.exitFullscreen();
            }

            Orange_AppopenService.videoPath = null;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
