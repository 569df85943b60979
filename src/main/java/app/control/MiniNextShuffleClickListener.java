/*
 * Skips Orange_Service3's popup player to the next video in VideoThumbAdapter.videos, wrapping to
 * the first after the last. It keeps selectedIndex, selectedPath and the static currentVideoUrl in
 * step, and restarts playback with a reset seek bar, the pause icon and progress updates.
 */
package app.control;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.media.VideoThumbAdapter;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class MiniNextShuffleClickListener implements View.OnClickListener {
    private static final String TAG = "shuffle url=";
    public final Orange_Service3 service;

    public MiniNextShuffleClickListener(Orange_Service3 service) {
        this.service = service;
    }

    public void onClick(View v) {
        // Steps forward only below the last index. For example, with 4 videos, selectedIndex 1
        // loads index 2. Any exception in this branch is swallowed.
        if (this.service.selectedIndex < VideoThumbAdapter.videos.size() - 1) {
            try {
                // The path is read before the index is incremented, so a failed read leaves
                // selectedIndex unchanged.
                this.service.selectedPath = VideoThumbAdapter.videos.get(this.service.selectedIndex + 1).path;
                this.service.selectedIndex++;
                // The path is also kept in the static currentVideoUrl.
                Orange_Service3.currentVideoUrl = this.service.selectedPath;
                Log.i(TAG, this.service.selectedPath);
                this.service.videoView.setVideoURI(Uri.parse(this.service.selectedPath));
                // Progress restarts at 0 out of 100 for the new video.
                this.service.seekBar.setProgress(0);
                this.service.seekBar.setMax(100);
                this.service.playButton.setBackgroundResource(R.drawable.ic_pause);
                this.service.videoView.start();
                this.service.startProgressUpdates();
            } catch (Exception e) {
            }
            return;
        }
        // At the last index this wraps to index 0. With an empty list, get(0) throws, and since
        // there is no catch here the exception reaches the caller.
        this.service.selectedPath = VideoThumbAdapter.videos.get(0).path;
        this.service.selectedIndex = 0;
        Orange_Service3.currentVideoUrl = this.service.selectedPath;
        this.service.videoView.setVideoURI(Uri.parse(this.service.selectedPath));
        this.service.seekBar.setProgress(0);
        this.service.seekBar.setMax(100);
        this.service.playButton.setBackgroundResource(R.drawable.ic_pause);
        this.service.videoView.start();
        this.service.startProgressUpdates();
    }
}
