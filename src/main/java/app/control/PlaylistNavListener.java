package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

import app.media.VideoThumbAdapter;

public class PlaylistNavListener implements View.OnClickListener {
    public final Orange_Service5 service;
    public PlaylistNavListener(Orange_Service5 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Acts only when errorState is 2, after a playback error; otherwise the click does nothing.
        if (service.errorState != 2) return;

        // Steps back one video and wraps from the first to the last. With currentIndex 3 it plays
        // videos[2] and leaves 2; with currentIndex 0 and 5 videos it plays videos[4] and leaves
        // 4.
        if (service.currentIndex > 0) {
            try {
                // The URL is read before the index moves, so a failed lookup leaves currentIndex
                // unchanged.
                service.pendingUrl = VideoThumbAdapter.videos.get(service.currentIndex - 1).path;
                service.currentIndex--;
                Orange_Service5.lastVideoPath = service.pendingUrl;
                service.videoView.setVideoURI(Uri.parse(service.pendingUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdates();
            } catch (Exception e) {
            }
        } else {
            // Wrap around to the last video in the list
            try {
                // An empty list makes this get(-1) throw. The catch then swallows it, and
                // pendingUrl and currentIndex are untouched.
                service.pendingUrl = VideoThumbAdapter.videos.get(VideoThumbAdapter.videos.size() - 1).path;
                Orange_Service5.lastVideoPath = service.pendingUrl;
                service.videoView.setVideoURI(Uri.parse(service.pendingUrl));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdates();
                // The index is updated last, so it only moves once playback has been set up
                // without an exception.
                service.currentIndex = VideoThumbAdapter.videos.size() - 1;
            } catch (Exception e) {
            }
        }
    }
}
