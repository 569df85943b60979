/*
 * Toggles Orange_Service5's overlay playback: a playing video is paused, a stopped one is started,
 * and the button icon changes to match.
 */
package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class PlayPauseClickListener implements View.OnClickListener {
    public final Orange_Service5 service;

    public PlayPauseClickListener(Orange_Service5 service) {
        this.service = service;
    }

    public void onClick(View v) {
        // The icon always shows the action the next tap will take.
        if (this.service.videoView.isPlaying()) {
            this.service.playButton.setBackgroundResource(R.drawable.ic_play);
            this.service.videoView.pause();
            return;
        }
        this.service.playButton.setBackgroundResource(R.drawable.ic_pause);
        this.service.videoView.start();
    }
}
