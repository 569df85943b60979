/*
 * Click listener that restarts Orange_Service5's current video from the position it had reached.
 */
package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.appservice.Orange_Service5;

/**
 * Reloads Orange_Service5.lastVideoPath at the current position, then flips mute when the reload
 * is prepared.
 */
public class MediaRestartListener implements View.OnClickListener {

    public final Orange_Service5 service;

    public MediaRestartListener(Orange_Service5 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        try {
            // The position is read before setVideoURI, because loading the URI again starts the
            // video from the beginning; seekTo then returns to the saved position.
            int savedPosition = service.videoView.getCurrentPosition();

            service.videoView.setVideoURI(Uri.parse(Orange_Service5.lastVideoPath));
            service.videoView.seekTo(savedPosition);
            service.videoView.start();
        } catch (Exception e){}

        // This is set outside the try, so the listener is installed even when the reload throws.
        service.videoView.setOnPreparedListener(service.new MuteToggleListener());
    }
}
