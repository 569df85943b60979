/*
 * Reacts to a MediaPlayer error in the Orange_Service2 popup in one of three ways: it reloads the
 * current video, moves to the next one in VideoThumbAdapter.videos, or, past the last one, clears
 * the shared path, stops the service and removes the popup. The service's currentIndex, its
 * currentUrl and the static videoPath are set together for whatever is loaded.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.appservice.Orange_Service2;

import app.media.VideoThumbAdapter;

public class ErrorSkipListener implements MediaPlayer.OnErrorListener {
    public final Orange_Service2 service;

    public ErrorSkipListener(Orange_Service2 service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // errorState 2 marks that a playback error has occurred.
        service.errorState = 2;
        // At a video height of 1080 the same video is retried instead of advancing.
        if (service.videoHeight == 1080) {
            // Replays videos[currentIndex] and leaves the index unchanged. Any exception returns
            // at once, so no progress update is scheduled.
            try {
                service.currentUrl = VideoThumbAdapter.videos.get(service.currentIndex).path;
                Orange_Service2.videoPath = service.currentUrl;
                service.videoView.setVideoURI(Uri.parse(service.currentUrl));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else if (service.currentIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                // The path is read before the increment, so a failed lookup keeps the old index.
                // With 4 videos and currentIndex 2, this loads videos[3] and leaves 3.
                service.currentUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                service.currentIndex++;
                Orange_Service2.videoPath = service.currentUrl;
                service.videoView.setVideoURI(Uri.parse(service.currentUrl));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else {
            // Runs once currentIndex reaches the last index, such as 3 of 4 videos. The static
            // path is cleared before the service stops.
            Orange_Service2.videoPath = null;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
            return true;
        }
        // Only reached after a successful restart.
        try {
            service.scheduleProgressUpdate();
        } catch (Exception e) {
        }
        // Returning true marks the error handled, so the completion listener is not called.
        return true;
    }
}
