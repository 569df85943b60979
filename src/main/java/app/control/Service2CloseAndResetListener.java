/*
 * Closes a Service2 popup for good: it cancels the pending hide task, leaves fullscreen if active,
 * and resets static state shared with SelectVideoActivity before stopping the service and removing
 * its window.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Service2;

public class Service2CloseAndResetListener implements View.OnClickListener {

    public final Orange_Service2 service;

    public Service2CloseAndResetListener(Orange_Service2 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.hideHandler.removeCallbacks(service.hideRunnable);
        try {
            if (service.isFullscreen) {
                service.serviceHelper.exitFullscreen();
            }

            // The static flags on SelectVideoActivity are set first, so they already hold their
            // new values if stopSelf or removeView throws.
            SelectVideoActivity.nextIsOrangeService2 = true;
            Orange_Service2.videoPath = null;
            SelectVideoActivity.orangeService2Marker = 3;
            // Decrements on every click, so repeated closes lower openPopupCount each time.
            SelectVideoActivity.openPopupCount = SelectVideoActivity.openPopupCount-1;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
