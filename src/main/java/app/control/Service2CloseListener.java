/*
 * Hides a Service2 popup but lets it be reopened: it stores resumePosition and a launch-state
 * code, shows a notification, then stops the service and removes the window.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Service2;

public class Service2CloseListener implements View.OnClickListener {

    public final Orange_Service2 service;

    public Service2CloseListener(Orange_Service2 service) {
        this.service = service;
    }

    @Override

    public void onClick(View v) {
        service.hideHandler.removeCallbacks(service.hideRunnable);
        try {
            Toast.makeText(service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // The position is read while the video view is still attached, before teardown.
            service.resumePosition = service.videoView.getCurrentPosition();
            service.launchState = 300;
            service.showNotification();
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
