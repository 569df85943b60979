/*
 * Handles a MediaPlayer error in the Orange_Defaultservice popup in one of three ways: it reloads
 * the current item of MediaGridAdapter.items, advances to the next item, or, once the last item is
 * reached, clears the static videoPath, stops the service and removes the popup. lastPath and
 * videoPath are assigned together for each successful load.
 */
package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

import app.media.MediaGridAdapter;

public class ServiceErrorListener implements MediaPlayer.OnErrorListener {
    public final Orange_Defaultservice service;

    public ServiceErrorListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // errorState 2 marks that a playback error has occurred.
        service.errorState = 2;
        // At a video height of 1080 the same video is retried instead of advancing.
        if (service.videoHeight == 1080) {
            try {
                // Retries items[currentIndex] without touching the index. If the lookup or reload
                // throws, the handler returns early with no progress update.
                service.lastPath = MediaGridAdapter.items.get(service.currentIndex).path;
                Orange_Defaultservice.videoPath = service.lastPath;
                service.videoView.setVideoURI(Uri.parse(service.lastPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else if (service.currentIndex < MediaGridAdapter.items.size() - 1) {
            try {
                // The next path is taken before currentIndex grows, so a failed get keeps the
                // index. For example, 5 items at index 3 load items[4] and leave 4.
                service.lastPath = MediaGridAdapter.items.get(service.currentIndex + 1).path;
                service.currentIndex++;
                Orange_Defaultservice.videoPath = service.lastPath;
                service.videoView.setVideoURI(Uri.parse(service.lastPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else {
            Orange_Defaultservice.videoPath = null;
            service.stopSelf();
            // Runs after stopSelf, and the return below skips scheduleProgressUpdate.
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
