/*
 * Handles a MediaPlayer error for the Orange_Service4 popup in one of three ways: it retries the
 * same video, steps to the next entry of VideoThumbAdapter.videos, or, after the final entry,
 * clears the static currentUrl, stops the service and removes the popup window. After each
 * successful load, the instance field defaultUrl and the static currentUrl hold the same path.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.appservice.Orange_Service4;

import app.media.VideoThumbAdapter;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final Orange_Service4 service;

    public PlaybackErrorListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // errorState 2 is set on every error, whatever branch follows.
        service.errorState = 2;
        // A video height of 1080 retries the same index instead of advancing.
        if (service.videoHeight == 1080) {
            try {
                // Keeps currentIndex as it is. A failed lookup or load returns immediately and
                // skips startProgressUpdates.
                service.defaultUrl = VideoThumbAdapter.videos.get(service.currentIndex).path;
                Orange_Service4.currentUrl = service.defaultUrl;
                service.videoView.setVideoURI(Uri.parse(service.defaultUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else if (service.currentIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                // The path is fetched before currentIndex moves, so an out-of-range get leaves the
                // index alone. For example, 6 videos at index 4 give videos[5] and index 5.
                service.defaultUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                service.currentIndex++;
                Orange_Service4.currentUrl = service.defaultUrl;
                service.videoView.setVideoURI(Uri.parse(service.defaultUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else {
            Orange_Service4.currentUrl = null;
            service.stopSelf();
            // The popup is removed after stopSelf, and this branch returns before any progress
            // update.
            service.windowManager.removeView(service.popupView);
            return true;
        }
        // Only reached after a successful restart.
        try {
            service.startProgressUpdates();
        } catch (Exception e) {
        }
        // Returning true marks the error handled, so the completion listener is not called.
        return true;
    }
}
