/*
 * Minimizes Orange_Service5's overlay into a notification. It cancels the pending hide task, shows
 * a hint toast, saves the position and a playback state code statically, posts the notification,
 * then stops the service and removes the overlay; any exception ends the sequence silently.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class ReopenPopupClickListener implements View.OnClickListener {
    public final Orange_Service5 service;

    public ReopenPopupClickListener(Orange_Service5 service) {
        this.service = service;
    }

    public void onClick(View v) {
        this.service.hideHandler.removeCallbacks(this.service.hideControlsTask);
        try {
            Toast.makeText(this.service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // Read before the overlay is removed, and stored in a static field so it survives the
            // service stopping.
            Orange_Service5.resumePosition = this.service.videoView.getCurrentPosition();
            Orange_Service5.playbackState = 900;
            this.service.showNotification();
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.overlayView);
        } catch (Exception e) {
        }
    }
}
