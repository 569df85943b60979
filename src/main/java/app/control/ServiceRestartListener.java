/*
 * Reloads the current Orange_Service video at its present position, then relies on
 * ServiceVolumeToggleListener to flip the mute state and the volume button icon once the reloaded
 * stream is prepared.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class ServiceRestartListener implements View.OnClickListener {

    public final Orange_Service service;

    public ServiceRestartListener(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        try {
            // The position is read before the new URI is set, then restored by seekTo.
            int savedPosition = service.videoView.getCurrentPosition();

            service.videoView.setVideoURI(Uri.parse(Orange_Service.videoPath));
            service.videoView.seekTo(savedPosition);
            service.videoView.start();
        } catch (Exception e){}

        // Replaces any earlier prepared listener, so each click flips muted once.
        service.videoView.setOnPreparedListener(new ServiceVolumeToggleListener());
    }

    /**
     * Reads service.muted on prepare: when true it restores the volume, shows volume_icon and
     * clears muted; otherwise it sets the volume to zero, shows orange_mute_60 and sets muted.
     */
    public class ServiceVolumeToggleListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (service.muted) {
                mp.setVolume(100, 100);
                service.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                service.muted = false;
            } else {
                mp.setVolume(0, 0);
                service.volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                service.muted = true;
            }
        }
    }
}
