/*
 * Play/pause toggle for the Service4 popup: each click reads isPlaying() and does the opposite.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServicePlayPauseListener implements View.OnClickListener {

    public final Orange_Service4 service;

    public ServicePlayPauseListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.videoView.isPlaying()) {
            // The icon is set before the call and names the action the next click will take.
            service.playButton.setBackgroundResource(R.drawable.ic_play);
            service.videoView.pause();

        } else {
            service.playButton.setBackgroundResource(R.drawable.ic_pause);
            service.videoView.start();

        }
    }
}
