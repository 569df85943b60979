/*
 * Moves the popup's playlist to the next MediaGridAdapter item on a click, wrapping to the first
 * item after the last one. It then restarts playback and the progress updates.
 */
package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

import app.media.MediaGridAdapter;

public class NextClickListener implements View.OnClickListener {

    public final Orange_Defaultservice service;

    public NextClickListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // With 5 items and currentIndex 2 this plays items[3]; at currentIndex 4 the else branch
        // plays items[0] and sets the index to 0.
        if (service.currentIndex < MediaGridAdapter.items.size() - 1) {
            try {
                // The path is read before currentIndex moves, so a failed lookup leaves the index
                // unchanged.
                service.lastPath = MediaGridAdapter.items.get(service.currentIndex + 1).path;
                service.currentIndex++;
                // videoPath is static, so the new path is what any later reader of
                // Orange_Defaultservice.videoPath gets.
                Orange_Defaultservice.videoPath = service.lastPath;
                service.videoView.setVideoURI(Uri.parse(Orange_Defaultservice.videoPath));
                // The seek bar is reset to 0 of 100 before playback starts, and
                // scheduleProgressUpdate is called only after start.
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                // The pause icon is shown because the video is about to play.
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdate();
            } catch (Exception e) {
            }
        } else {
            service.lastPath = MediaGridAdapter.items.get(0).path;
            service.currentIndex = 0;
            Orange_Defaultservice.videoPath = service.lastPath;
            service.videoView.setVideoURI(Uri.parse(service.lastPath));
            service.seekBar.setProgress(0);
            service.seekBar.setMax(100);
            service.playButton.setBackgroundResource(R.drawable.ic_pause);
            service.videoView.start();
            service.scheduleProgressUpdate();
        }
    }
}
