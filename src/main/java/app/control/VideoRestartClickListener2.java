/*
 * Reloads Orange_Defaultservice.videoPath at the current position and resumes playback. It then
 * installs a prepared listener that toggles the service's muted flag, the player volume and the
 * volume icon. The inner listener reads the outer listener's service field, so it acts on the same
 * service instance.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class VideoRestartClickListener2 implements View.OnClickListener {
    public final Orange_Defaultservice service;

    public VideoRestartClickListener2(Orange_Defaultservice service) {
        this.service = service;
    }

    public void onClick(View v) {
        try {
            // The position is captured before setVideoURI swaps the media, then passed to seekTo
            // so playback resumes at the same point.
            int position = this.service.videoView.getCurrentPosition();
            this.service.videoView.setVideoURI(Uri.parse(Orange_Defaultservice.videoPath));
            this.service.videoView.seekTo(position);
            this.service.videoView.start();
        } catch (Exception e) {
        }
        // Installed after the try block, so it is set whether or not the reload succeeded.
        this.service.videoView.setOnPreparedListener(new VolumeOnPreparedListener());
    }

    // Toggles mute once the restarted video is ready
    public class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Runs on each prepare after a restart and flips muted, setting the volume and icon to
         * the new state.
         */
        public void onPrepared(MediaPlayer player) {
            if (service.muted) {
                service.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                player.setVolume(100.0f, 100.0f);
                service.muted = false;
            } else {
                player.setVolume(0.0f, 0.0f);
                service.volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                service.muted = true;
            }
        }
    }
}
