package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.appservice.Orange_Service5;

import app.media.VideoThumbAdapter;

public class PlaybackErrorNextListener5 implements MediaPlayer.OnErrorListener {
    public final Orange_Service5 service;

    public PlaybackErrorNextListener5(Orange_Service5 service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // errorState 2 is set on every error, whatever branch follows.
        service.errorState = 2;
        if (service.videoHeight == 1080) {
            try {
                service.pendingUrl = VideoThumbAdapter.videos.get(service.currentIndex).path;
                Orange_Service5.lastVideoPath = service.pendingUrl;
                service.videoView.setVideoURI(Uri.parse(service.pendingUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else if (service.currentIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                // The path is fetched before currentIndex is incremented, so a failing get leaves
                // the index where it was.
                service.pendingUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                service.currentIndex++;
                Orange_Service5.lastVideoPath = service.pendingUrl;
                service.videoView.setVideoURI(Uri.parse(service.pendingUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else {
            Orange_Service5.lastVideoPath = null;
            service.stopSelf();
            service.windowManager.removeView(service.overlayView);
            // It returns without scheduling progress updates, since the overlay has been removed.
            return true;
        }
        try {
            service.scheduleProgressUpdates();
        } catch (Exception e) {
        }
        return true;
    }
}
