package app.control;

import android.net.Uri;
import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

import app.media.VideoThumbAdapter;

public class PreviousClickService3 implements View.OnClickListener {

    public final Orange_Service3 service;

    public PreviousClickService3(Orange_Service3 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Acts only when errorState is 2, the value PlaybackErrorNextListener3 sets on a playback
        // error.
        if (service.errorState ==2) {
            if (service.selectedIndex > 0) {
                try {
                    // The path is read before selectedIndex is decremented, so a failing get
                    // leaves the index unchanged; from index 2, index 1 is loaded.
                    service.selectedPath = VideoThumbAdapter.videos.get(service.selectedIndex - 1).path;
                    service.selectedIndex--;

                    Orange_Service3.currentVideoUrl = service.selectedPath;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service3.currentVideoUrl));
                    service.seekBar.setProgress(0);
                    service.seekBar.setMax(100);
                    service.playButton.setBackgroundResource(R.drawable.ic_pause);
                    service.videoView.start();
                    service.startProgressUpdates();
                }
                catch (Exception e) {
                }

            } else {
                try {
                    service.selectedPath = VideoThumbAdapter.videos.get(VideoThumbAdapter.videos.size() - 1).path;
                    Orange_Service3.currentVideoUrl = service.selectedPath;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service3.currentVideoUrl));
                    service.seekBar.setProgress(0);
                    service.seekBar.setMax(100);
                    service.playButton.setBackgroundResource(R.drawable.ic_pause);
                    service.videoView.start();
                    service.startProgressUpdates();
                    // The index is updated only after playback starts; with five videos it becomes
                    // 4, while an empty list makes the get above throw first.
                    service.selectedIndex = VideoThumbAdapter.videos.size() - 1;
                }
                catch (Exception e) {
                }
            }
        }
    }
}
