package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import app.media.MediaGridAdapter;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Orange_Defaultservice service;

    public PlaybackCompletionListener(Orange_Defaultservice service) {
        this.service = service;
    }

    /**
     * Advances only while playNext is on. Otherwise nothing is loaded and only the icon is
     * updated.
     */
    public void onCompletion(MediaPlayer mp) {
        if (this.service.playNext) {
            int maxIndex = MediaGridAdapter.items.size() - 1;
            try {
                // Moves one item ahead, or wraps to index 0 after the last. For example, 5 items
                // with currentIndex 4 wraps to 0. An empty list throws, and the catch swallows it.
                if (this.service.currentIndex < maxIndex) {
                    this.service.lastPath = MediaGridAdapter.items.get(this.service.currentIndex + 1).path;
                    this.service.currentIndex++;
                    Orange_Defaultservice.videoPath = this.service.lastPath;
                    this.service.videoView.setVideoURI(Uri.parse(this.service.lastPath));
                    // Progress restarts at 0 on a 0–100 scale for the new item.
                    this.service.seekBar.setProgress(0);
                    this.service.seekBar.setMax(100);
                    this.service.videoView.start();
                } else {
                    this.service.lastPath = MediaGridAdapter.items.get(0).path;
                    this.service.currentIndex = 0;
                    Orange_Defaultservice.videoPath = this.service.lastPath;
                    this.service.videoView.setVideoURI(Uri.parse(this.service.lastPath));
                    this.service.seekBar.setProgress(0);
                    this.service.seekBar.setMax(100);
                    this.service.videoView.start();
                }
                this.service.scheduleProgressUpdate();
            } catch (Exception e) {
            }
        }
        // Pause icon while auto-advance keeps playing, play icon otherwise.
        this.service.playButton.setBackgroundResource(this.service.playNext ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
