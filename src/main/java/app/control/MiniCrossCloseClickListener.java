package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class MiniCrossCloseClickListener implements View.OnClickListener {
    public final Orange_Service3 service;

    public MiniCrossCloseClickListener(Orange_Service3 service) {
        this.service = service;
    }

    /**
     * Leaves fullscreen first when isFullscreen is set. Clears the last path, updates the activity's
     * statics and decrements openPopupCount. Then it stops and removes the popup, and any failure
     * silently skips the rest.
     */
    public void onClick(View v) {
        System.out.println("------------ removeView_cross :: ");
        this.service.hideHandler.removeCallbacks(this.service.hideTask);
        try {
            if (this.service.isFullscreen) {
                this.service.popupHelper.exitFullscreen();
            }
            SelectVideoActivity.nextIsOrangeService3 = true;
            Orange_Service3.currentVideoUrl = null;
            SelectVideoActivity.orangeService3Marker = 4;
            SelectVideoActivity.openPopupCount--;
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.popupView);
        } catch (Exception e) {
        }
    }
}
