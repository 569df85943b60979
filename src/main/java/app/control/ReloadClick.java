package app.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class ReloadClick implements View.OnClickListener {

    public final Orange_Service3 service;

    public ReloadClick(Orange_Service3 service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        try {
            int currentPosition = service.videoView.getCurrentPosition();
            service.videoView.setVideoURI(Uri.parse(Orange_Service3.currentVideoUrl));
            service.videoView.seekTo(currentPosition);
            service.videoView.start();
        } catch (Exception e) {
        }
        // The listener is installed even when the reload threw, so it applies to whatever prepare
        // happens next.
        service.videoView.setOnPreparedListener(new VolumeRestoreListener());
    }

    /**
     * It reads and writes the service's muted flag together with the volumeButton icon, keeping
     * the two in step.
     */
    public class VolumeRestoreListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Each prepare flips the mute state: when muted is true it gives full volume and
            // clears the flag; when false it mutes and sets the flag.
            if (service.muted) {
                mediaPlayer.setVolume(100.0f, 100.0f);
                service.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                service.muted = false;
            } else {
                mediaPlayer.setVolume(0.0f, 0.0f);
                service.volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                service.muted = true;
            }
        }
    }
}
