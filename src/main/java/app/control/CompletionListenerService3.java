package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;

import app.media.VideoThumbAdapter;

public class CompletionListenerService3 implements MediaPlayer.OnCompletionListener {
    public final Orange_Service3 service;

    public CompletionListenerService3(Orange_Service3 service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances only when the shuffle button has set playNext; otherwise nothing new is loaded.
        if (service.playNext) {
            int lastIndex = VideoThumbAdapter.videos.size() - 1;
            try {
                // After the last index the final video wraps to index 0; an empty list
                // makes get throw, which is swallowed.
                if (service.selectedIndex < lastIndex) {
                    // The path is read before selectedIndex is incremented, so a failing get
                    // leaves the index unchanged; with five videos at index 2, index 3 is loaded.
                    service.selectedPath = VideoThumbAdapter.videos.get(service.selectedIndex + 1).path;
                    service.selectedIndex++;
                    Orange_Service3.currentVideoUrl = service.selectedPath;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service3.currentVideoUrl));
                    service.seekBar.setProgress(0);
                    service.seekBar.setMax(100);
                    service.videoView.start();
                } else {
                    service.selectedPath = VideoThumbAdapter.videos.get(0).path;
                    service.selectedIndex = 0;
                    Orange_Service3.currentVideoUrl = service.selectedPath;
                    service.videoView.setVideoURI(Uri.parse(Orange_Service3.currentVideoUrl));
                    service.seekBar.setProgress(0);
                    service.seekBar.setMax(100);
                    service.videoView.start();
                }
                service.startProgressUpdates();
            } catch (Exception e) {
            }
        }
        // The icon follows playNext alone, so it shows pause even if the load above threw.
        service.playButton.setBackgroundResource(service.playNext ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
