/*
 * Hides a Service4 popup but lets it be reopened from a notification: it stores seekPosition and a
 * play-state code, shows the notification, then stops the service and removes the window.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServiceCloseListener implements View.OnClickListener {

    public final Orange_Service4 service;

    public ServiceCloseListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        service.hideHandler.removeCallbacks(service.hideControlsTask);
        try {
            Toast.makeText(service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // The position is read while the video view is still attached, before teardown.
            service.seekPosition = service.videoView.getCurrentPosition();
            service.playState = 700;
            service.showNotification();
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
