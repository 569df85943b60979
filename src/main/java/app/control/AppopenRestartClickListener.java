/*
 * Reloads the current Appopen video at its present position. Once the reloaded stream is prepared,
 * it flips the mute state and swaps the sound button icon.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class AppopenRestartClickListener implements View.OnClickListener {

    public final Orange_AppopenService service;

    public AppopenRestartClickListener(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        try {

            // The position is captured before setVideoURI loads the stream afresh, so seekTo can
            // return playback to the same point.
            int position = service.videoView.getCurrentPosition();

            service.videoView.setVideoURI(Uri.parse(Orange_AppopenService.videoPath));
            service.videoView.seekTo(position);
            service.videoView.start();
        } catch (Exception e){}



        // muted true turns sound on, false silences. Each click flips it once.
        service.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // This runs when the stream is prepared, which is where the MediaPlayer needed for
            // setVolume is handed over.
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Toggle sound state
                if (service.muted) {

                    service.soundButton.setBackgroundResource(R.drawable.volume_icon);
                    mp.setVolume(100, 100);
                    service.muted = false;

                } else {

                    mp.setVolume(0, 0);
                    service.soundButton.setBackgroundResource(R.drawable.orange_mute_60);

                    service.muted = true;
                }
            }
        });
    }
}
