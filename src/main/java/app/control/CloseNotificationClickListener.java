package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class CloseNotificationClickListener implements View.OnClickListener {
    public final Orange_Service service;

    public CloseNotificationClickListener(Orange_Service service) {
        this.service = service;
    }

    /**
     * Leaves fullscreen first when it is on. Clears the path, updates the activity's statics and
     * decrements openPopupCount. Then it stops and removes the popup, and any failure silently
     * skips the rest.
     */
    public void onClick(View v) {
        this.service.hideHandler.removeCallbacks(this.service.hideControlsRunnable);
        try {
            if (this.service.fullscreen) {
                this.service.helper.exitFullscreen();
            }
            SelectVideoActivity.nextIsOrangeService = true;
            Orange_Service.videoPath = null;
            SelectVideoActivity.orangeServiceMarker = 2;
            SelectVideoActivity.openPopupCount--;
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.popupView);
        } catch (Exception e) {
        }
    }
}
