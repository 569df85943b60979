/*
 * Handles a playback error in the app-open overlay by showing a short toast, stopping the shared
 * service and detaching its popup view from the window manager.
 */
package app.control;

import android.media.MediaPlayer;
import android.widget.Toast;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class AppopenErrorListener implements MediaPlayer.OnErrorListener {

    public final Orange_AppopenService service;

    public AppopenErrorListener(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(
                service.getApplicationContext(),
                "Video Format Not Supported. Playing Next Video",
                Toast.LENGTH_SHORT
        ).show();
        // Stop the service and remove the overlay view
        service.stopSelf();
        service.windowManager.removeView(service.popupView);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
}
