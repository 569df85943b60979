/*
 * Completion listener for Orange_Service4. When a video ends and playNext is on, it loads the next
 * entry of VideoThumbAdapter.videos into videoView, resets progressBar and restarts the progress
 * updates. The play button icon then follows playNext.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;

import app.media.VideoThumbAdapter;

public class TrackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Orange_Service4 service;

    public TrackCompletionListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances only when the shuffle button has set playNext; otherwise nothing new is
        // loaded.
        if (service.playNext) {
            // With 4 videos lastIndex is 3, so currentIndex 1 advances to 2 and currentIndex 3
            // wraps to 0.
            int lastIndex = VideoThumbAdapter.videos.size() - 1;
            try {
                // After the last index the final video wraps to index 0; an empty list
                // makes get throw, which is swallowed.
                if (service.currentIndex < lastIndex) {
                    // The URL is fetched before currentIndex is incremented, so a failed get
                    // leaves the index unchanged.
                    service.defaultUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                    service.currentIndex++;
                    // currentUrl is static on Orange_Service4, and setVideoURI reads it on the
                    // next line.
                    Orange_Service4.currentUrl = service.defaultUrl;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service4.currentUrl));
                    service.progressBar.setProgress(0);
                    service.progressBar.setMax(100);
                    service.videoView.start();
                } else {
                    service.defaultUrl = VideoThumbAdapter.videos.get(0).path;
                    service.currentIndex = 0;
                    Orange_Service4.currentUrl = service.defaultUrl;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service4.currentUrl));
                    service.progressBar.setProgress(0);
                    service.progressBar.setMax(100);
                    service.videoView.start();
                }
                // This runs after either branch, once the new video has started.
                service.startProgressUpdates();
            } catch (Exception e) {
            }
        }
        // Shows the pause icon when playNext is on, because a new video is playing; otherwise the
        // play icon, because playback has stopped at the end of the clip.
        service.playButton.setBackgroundResource(service.playNext ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
