/*
 * Steps Orange_Defaultservice's playback back one entry in MediaGridAdapter.items, wrapping from
 * the first to the last. It then resets the seek bar to 0 of 100, shows the pause icon and
 * restarts progress updates. Exceptions in either branch are swallowed, and any fields already
 * assigned keep their values.
 */
package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

import app.media.MediaGridAdapter;

public class PreviousVideoListener implements View.OnClickListener {

    public final Orange_Defaultservice service;

    public PreviousVideoListener(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // At index 0 or below, wraps to the last video.
        if (service.currentIndex > 0) {
            try {
                // For currentIndex 2, this loads items[1] and leaves 1. The get happens before the
                // decrement, so a failed get leaves the index where it was.
                service.lastPath = MediaGridAdapter.items.get(service.currentIndex - 1).path;
                --service.currentIndex;
                Orange_Defaultservice.videoPath = service.lastPath;
                service.videoView.setVideoURI(Uri.parse(Orange_Defaultservice.videoPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                // Playback starts before the pause icon is set here, while the wrap branch sets
                // the icon first.
                service.videoView.start();
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.scheduleProgressUpdate();
            } catch (Exception e) {
            }
        } else {
            try {
                // With 7 items, this loads items[6]. An empty list throws on get(-1) and leaves
                // lastPath and the index untouched.
                service.lastPath = MediaGridAdapter.items.get(MediaGridAdapter.items.size() - 1).path;
                Orange_Defaultservice.videoPath = service.lastPath;
                service.videoView.setVideoURI(Uri.parse(Orange_Defaultservice.videoPath));
                service.seekBar.setProgress(0);
                service.seekBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.scheduleProgressUpdate();
                // Set last, so a failure earlier in the branch keeps the old index; all errors are
                // ignored.
                service.currentIndex = MediaGridAdapter.items.size() - 1;
            } catch (Exception e) {
            }
        }
    }
}
