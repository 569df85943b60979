/*
 * Reloads Orange_Service2.videoPath into the video view, seeks back to where it was and starts
 * playback. It then installs a prepared listener that flips the service's mute state, volume and
 * volume icon.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service2;

public class VideoRestartClickListener implements View.OnClickListener {
    public final Orange_Service2 service;

    public VideoRestartClickListener(Orange_Service2 service) {
        this.service = service;
    }

    public void onClick(View v) {
        try {
            // Read before setVideoURI replaces the media, so the old position can be restored.
            int position = this.service.videoView.getCurrentPosition();
            this.service.videoView.setVideoURI(Uri.parse(Orange_Service2.videoPath));
            this.service.videoView.seekTo(position);
            this.service.videoView.start();
        } catch (Exception e) {
        }
        // Set outside the try, so the listener is installed even when the reload throws.
        this.service.videoView.setOnPreparedListener(new VolumeOnPreparedListener());
    }

    // Toggles mute once the restarted video is ready
    public class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * Each prepare flips isMuted: a muted video goes to 100.0f volume with the volume icon,
         * and an unmuted one goes to 0 with the mute icon.
         */
        public void onPrepared(MediaPlayer player) {
            if (service.isMuted) {
                player.setVolume(100.0f, 100.0f);
                service.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                service.isMuted = false;
            } else {
                player.setVolume(0.0f, 0.0f);
                service.volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                service.isMuted = true;
            }
        }
    }
}
