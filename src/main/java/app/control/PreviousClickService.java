package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

import app.media.VideoThumbAdapter;

public class PreviousClickService implements View.OnClickListener {

    public final Orange_Service service;

    public PreviousClickService(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.currentIndex > 0) {
            try {
                service.savedUrl = VideoThumbAdapter.videos.get(service.currentIndex - 1).path;
                --service.currentIndex;
                Orange_Service.videoPath = service.savedUrl;
                service.videoView.setVideoURI(Uri.parse(Orange_Service.videoPath));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.videoView.start();
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.scheduleProgressUpdate();
            } catch (Exception e) {
            }
        } else {
            try {
                // With four videos at index 0, index 3 is loaded; an empty list makes get(-1)
                // throw, which the catch swallows with nothing changed.
                service.savedUrl = VideoThumbAdapter.videos.get(VideoThumbAdapter.videos.size() - 1).path;
                Orange_Service.videoPath = service.savedUrl;
                service.videoView.setVideoURI(Uri.parse(Orange_Service.videoPath));
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdate();
                // The index is set last, so if any earlier step throws it stays at 0.
                service.currentIndex = VideoThumbAdapter.videos.size() - 1;
            } catch (Exception e) {
            }
        }
    }
}
