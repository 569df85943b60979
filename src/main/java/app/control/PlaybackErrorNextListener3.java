package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.appservice.Orange_Service3;

import app.media.VideoThumbAdapter;

public class PlaybackErrorNextListener3 implements MediaPlayer.OnErrorListener {
    public final Orange_Service3 service;

    public PlaybackErrorNextListener3(Orange_Service3 service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // errorState 2 enables PreviousClickService3, which ignores clicks otherwise.
        service.errorState = 2;
        if (service.videoHeight == 1080) {
            try {
                service.selectedPath = VideoThumbAdapter.videos.get(service.selectedIndex).path;
                Orange_Service3.currentVideoUrl = service.selectedPath;
                service.videoView.setVideoURI(Uri.parse(service.selectedPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else if (service.selectedIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                service.selectedPath = VideoThumbAdapter.videos.get(service.selectedIndex + 1).path;
                service.selectedIndex++;
                Orange_Service3.currentVideoUrl = service.selectedPath;
                service.videoView.setVideoURI(Uri.parse(service.selectedPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.videoView.start();
            } catch (Exception e) {
                return true;
            }
        } else {
            System.out.println("----------- removeView_Errror = ");
            Orange_Service3.currentVideoUrl = null;
            service.stopSelf();
            service.windowManager.removeView(service.popupView);
            return true;
        }
        // This is reached only after a retry or an advance succeeds; any exception from the
        // progress scheduler is ignored, so the method still returns true.
        try {
            service.startProgressUpdates();
        } catch (Exception e) {
        }
        return true;
    }
}
