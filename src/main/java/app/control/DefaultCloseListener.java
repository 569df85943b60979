/*
 * Dismisses a Default popup but keeps it resumable from a notification: it stores the playback
 * position and a play-state code on the service before showNotification, then stops the service
 * and removes the window.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class DefaultCloseListener implements View.OnClickListener {

    public final Orange_Defaultservice service;

    public DefaultCloseListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.hideHandler.removeCallbacks(service.hideControlsRunnable);
        try {
            Toast.makeText(service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // The position is saved first, because the view is torn down two steps later.
            service.savedPosition = service.videoView.getCurrentPosition();
            service.playState = 1000;
            service.showNotification();
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
