package app.control;

import android.media.MediaPlayer;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class CompletionIconListener implements MediaPlayer.OnCompletionListener {
    public final Orange_AppopenService service;

    public CompletionIconListener(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only resets the icon to play; nothing advances to another video here.
        service.playButton.setBackgroundResource(R.drawable.ic_play);
    }
}
