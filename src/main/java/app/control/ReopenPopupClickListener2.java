package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class ReopenPopupClickListener2 implements View.OnClickListener {
    public final Orange_Service service;

    public ReopenPopupClickListener2(Orange_Service service) {
        this.service = service;
    }

    /**
     * Minimizes Orange_Service's popup into a notification. It cancels the pending hide task,
     * shows a toast, stores the seek position and a resume state code statically, shows the
     * notification, stops the service and removes the popup view. An exception skips the remaining
     * steps.
     */
    public void onClick(View v) {
        this.service.hideHandler.removeCallbacks(this.service.hideControlsRunnable);
        try {
            Toast.makeText(this.service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // Read while the popup still exists, and stored in a static field that outlives this
            // service instance.
            Orange_Service.seekPosition = this.service.videoView.getCurrentPosition();
            Orange_Service.resumeState = 100;
            this.service.showNotification();
            this.service.stopSelf();
            this.service.windowManager.removeView(this.service.popupView);
        } catch (Exception e) {
        }
    }
}
