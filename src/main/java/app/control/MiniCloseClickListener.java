/*
 * Handles the popup's minimize tap for Orange_Service3. It cancels the pending hide task and tells
 * the user the popup can be reopened from notifications. It saves the playback position and a
 * start code into static fields, shows the notification, then stops the service and detaches the
 * popup view.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class MiniCloseClickListener implements View.OnClickListener {
    public final Orange_Service3 service;

    public MiniCloseClickListener(Orange_Service3 service) {
        this.service = service;
    }

    public void onClick(View v) {
        this.service.hideHandler.removeCallbacks(this.service.hideTask);
        try {
            System.out.println("------------ removeView_mini :: ");
            Toast.makeText(this.service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // The position is read while the video view still exists, before stopSelf and
            // removeView, and kept in a static field so it outlives this service instance.
            Orange_Service3.seekPosition = this.service.videoView.getCurrentPosition();
            Orange_Service3.startCode = 500;
            this.service.showNotification();
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.popupView);
        } catch (Exception e) {
        }
    }
}
