package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

import app.media.VideoThumbAdapter;

public class CompletionListenerService5 implements MediaPlayer.OnCompletionListener {
    public final Orange_Service5 service;

    public CompletionListenerService5(Orange_Service5 service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances only when the shuffle button has set playNext; otherwise nothing new is
        // loaded.
        if (service.playNext) {
            int lastIndex = VideoThumbAdapter.videos.size() - 1;
            try {
                // After the last index the final video wraps to index 0; an empty list
                // makes get throw, which is swallowed.
                if (service.currentIndex < lastIndex) {
                    // With four videos and currentIndex 1, index 2 is loaded; at index 3, or at
                    // any index past the end after the list shrinks, the else branch loads index
                    // 0.
                    service.pendingUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                    service.currentIndex++;
                    Orange_Service5.lastVideoPath = service.pendingUrl;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service5.lastVideoPath));
                    service.progressBar.setProgress(0);
                    service.progressBar.setMax(100);
                    service.videoView.start();
                } else {
                    service.pendingUrl = VideoThumbAdapter.videos.get(0).path;
                    service.currentIndex = 0;
                    Orange_Service5.lastVideoPath = service.pendingUrl;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service5.lastVideoPath));
                    service.progressBar.setProgress(0);
                    service.progressBar.setMax(100);
                    service.videoView.start();
                }
                // This is skipped when a get or load throws, since control jumps straight to the
                // empty catch.
                service.scheduleProgressUpdates();
            } catch (Exception e) {
            }
        }
        service.playButton.setBackgroundResource(service.playNext ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
