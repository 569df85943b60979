/*
 * Fully closes a Default popup: it cancels the hide-controls callback, leaves fullscreen if
 * active, clears the static videoPath, updates the static marker and open-popup count on
 * SelectVideoActivity, then stops the service and removes its window.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class DefaultCloseAndResetListener implements View.OnClickListener {

    public final Orange_Defaultservice service;

    public DefaultCloseAndResetListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.hideHandler.removeCallbacks(service.hideControlsRunnable);
        try {
            if(service.isFullscreen) service.serviceHelper.exitFullscreen();

            Orange_Defaultservice.videoPath = null;
           SelectVideoActivity.orangeDefaultserviceMarker = 1;
            // This lowers the app-wide tally of open popups by one on each click.
            SelectVideoActivity.openPopupCount = SelectVideoActivity.openPopupCount-1;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
