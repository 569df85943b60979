package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class CloseButtonClickListener implements View.OnClickListener {
    public final Orange_Service5 service;

    public CloseButtonClickListener(Orange_Service5 service) {
        this.service = service;
    }

    /**
     * Leaves fullscreen first when isFullscreen is set. Clears the last path, updates the activity's
     * statics and decrements openPopupCount. Then it stops and removes the overlay, and any failure
     * silently skips the rest.
     */
    public void onClick(View v) {
        this.service.hideHandler.removeCallbacks(this.service.hideControlsTask);
        try {
            if (this.service.isFullscreen) {
                this.service.settings.exitFullscreen();
            }
            Orange_Service5.lastVideoPath = null;
            SelectVideoActivity.orangeService5Marker = 6;
            SelectVideoActivity.openPopupCount--;
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.overlayView);
        } catch (Exception e) {
        }
    }
}
