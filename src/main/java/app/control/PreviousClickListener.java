/*
 * Steps Orange_Service2's playback one entry back in VideoThumbAdapter.videos, wrapping from the
 * first to the last. It then resets the seek bar, shows the pause icon and restarts progress
 * updates. Each branch swallows every exception, so fields set before a failing step keep their
 * new values.
 */
package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service2;

import app.media.VideoThumbAdapter;

public class PreviousClickListener implements View.OnClickListener {

    public final Orange_Service2 service;

    public PreviousClickListener(Orange_Service2 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // At index 0 or below, wraps to the last video.
        if (service.currentIndex > 0) {
            try {
                // With currentIndex 3, this loads videos[2] and leaves 2. The lookup comes before
                // the decrement, so a failed get keeps the index.
                service.currentUrl = VideoThumbAdapter.videos.get(service.currentIndex - 1).path;
                --service.currentIndex;
                Orange_Service2.videoPath = service.currentUrl;
                service.videoView.setVideoURI(Uri.parse(Orange_Service2.videoPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                // Here start comes before the icon change, unlike the wrap branch; both branches
                // end with the pause icon shown.
                service.videoView.start();
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.scheduleProgressUpdate();
            } catch (Exception e) {
            }
        } else {
            try {
                // With 5 videos, this loads videos[4]. An empty list makes get(-1) throw before
                // anything changes.
                service.currentUrl = VideoThumbAdapter.videos.get(VideoThumbAdapter.videos.size() - 1).path;
                Orange_Service2.videoPath = service.currentUrl;
                service.videoView.setVideoURI(Uri.parse(Orange_Service2.videoPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdate();
                // Set last, so a failure earlier in the branch keeps the old index; all errors are
                // ignored.
                service.currentIndex = VideoThumbAdapter.videos.size() - 1;
            } catch (Exception e) {
            }
        }
    }
}
