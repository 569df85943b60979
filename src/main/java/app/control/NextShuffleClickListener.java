/*
 * Skips Orange_Service5's overlay player to the next entry in VideoThumbAdapter.videos, wrapping
 * to the first. It keeps currentIndex, pendingUrl and the static lastVideoPath in step, then
 * reloads the video view, resets the progress bar, shows the pause icon and schedules progress
 * updates.
 */
package app.control;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.media.VideoThumbAdapter;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class NextShuffleClickListener implements View.OnClickListener {
    public final Orange_Service5 service;

    public NextShuffleClickListener(Orange_Service5 service) {
        this.service = service;
    }

    /**
     * Moves to the next video, or wraps to the first after the last. For example, 3 videos with
     * currentIndex 2 goes to 0.
     */
    public void onClick(View v) {
        if (this.service.currentIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                // The next path is fetched before currentIndex is incremented, so an exception on
                // the read leaves the index as it was.
                this.service.pendingUrl = VideoThumbAdapter.videos.get(this.service.currentIndex + 1).path;
                this.service.currentIndex++;
                // lastVideoPath is static, so the playing path stays available after this service
                // instance is gone.
                Orange_Service5.lastVideoPath = this.service.pendingUrl;
                Log.i("shuffle url=", this.service.pendingUrl);
                this.service.videoView.setVideoURI(Uri.parse(this.service.pendingUrl));
                // Progress is reset to 0 out of 100 before the new video starts.
                this.service.progressBar.setProgress(0);
                this.service.progressBar.setMax(100);
                this.service.playButton.setBackgroundResource(R.drawable.ic_pause);
                this.service.videoView.start();
                this.service.scheduleProgressUpdates();
            } catch (Exception e) {
            }
            return;
        }
        // At the last index this wraps to index 0. With an empty list, get(0) throws, and since
        // there is no catch here the exception reaches the caller.
        this.service.pendingUrl = VideoThumbAdapter.videos.get(0).path;
        this.service.currentIndex = 0;
        Orange_Service5.lastVideoPath = this.service.pendingUrl;
        this.service.videoView.setVideoURI(Uri.parse(this.service.pendingUrl));
        this.service.progressBar.setProgress(0);
        this.service.progressBar.setMax(100);
        this.service.playButton.setBackgroundResource(R.drawable.ic_pause);
        this.service.videoView.start();
        this.service.scheduleProgressUpdates();
    }
}
