/*
 * Advances the Service4 popup to the next clip in the static VideoThumbAdapter.videos list,
 * wrapping to the first after the last, and restarts playback and progress updates. The chosen
 * path goes into both service.defaultUrl and the static currentUrl, which
 * ServiceRestartClickListener reloads from.
 */
package app.control;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.media.VideoThumbAdapter;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServiceShuffleNextListener implements View.OnClickListener {

    public final Orange_Service4 service;

    public ServiceShuffleNextListener(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {

        // e.g. 4 videos: last is 3, so currentIndex 3 wraps to 0.
        int last = VideoThumbAdapter.videos.size() - 1;
        // If get throws in the try, the increment below is skipped, so currentIndex keeps its old
        // value.
        if (service.currentIndex < last) {

            try {
                service.defaultUrl = service.defaultUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;

                service.currentIndex++;
                Orange_Service4.currentUrl = service.defaultUrl;
                Log.i("shuffle url=", service.defaultUrl);

                service.videoView.setVideoURI(Uri.parse(service.defaultUrl));
                // The progress bar is reset to 0 of 100 for the new clip before
                // startProgressUpdates runs.
                service.progressBar.setProgress(0);
                service.progressBar.setMax(100);
                service.playButton.setBackgroundResource(R.drawable.ic_pause);
                service.videoView.start();
                service.startProgressUpdates();
                  } catch (Exception e) {
            }
        } else {

            // With an empty list, last is -1, so this branch runs and get(0) throws, with no catch
            // around it here.
            service.defaultUrl = VideoThumbAdapter.videos.get(0).path;
            service.currentIndex = 0;

            Orange_Service4.currentUrl = service.defaultUrl;
            service.videoView.setVideoURI(Uri.parse(service.defaultUrl));
            service.progressBar.setProgress(0);
            service.progressBar.setMax(100);
            service.playButton.setBackgroundResource(R.drawable.ic_pause);
            service.videoView.start();
            service.startProgressUpdates();
        }

    }
}
