/*
 * Hides an Appopen popup but keeps it resumable: it stores the current playback position and a
 * play-state code on the service, posts a notification, then stops the service and removes the
 * popup window.
 */
package app.control;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class AppopenCloseListener implements View.OnClickListener {

    public final Orange_AppopenService service;

    public AppopenCloseListener(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        service.hideHandler.removeCallbacks(service.autoHideTask);
        try {
            Toast.makeText(service.getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            // The position is read before stopSelf and removeView, while the video view is still
            // attached.
            service.savedPosition = service.videoView.getCurrentPosition();
            service.playState = 9000;
            service.showNotification();
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
        } catch (Exception e) {
        }
    }

}
