package app.control;

import android.media.MediaPlayer;
import android.net.Uri;

import app.media.VideoThumbAdapter;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

/**
 * Advances the playlist when a clip ends, but only while service.playNext is set; the play button
 * icon is refreshed either way.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final Orange_Service service;

    // Constructor to receive the service instance
    public VideoCompletionListener(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

     if(service.playNext) {
         // With an empty list last is -1, so the else branch runs and get(0) throws; the catch
         // leaves playback stopped.
         int last = VideoThumbAdapter.videos.size() - 1;

         try {
             // Wraps to the first clip after the last, e.g. 3 videos with currentIndex 2 gives
             // index 0.
             if (service.currentIndex < last) {

                 service.savedUrl = VideoThumbAdapter.videos.get(service.currentIndex + 1).path;
                 service.currentIndex++;
                 Orange_Service.videoPath = service.savedUrl;
                 service.videoView.setVideoURI(Uri.parse(Orange_Service.videoPath));
                 service.progressBar.setProgress(0);
                 service.progressBar.setMax(100);
                 service.videoView.start();


             } else {

                 service.savedUrl = VideoThumbAdapter.videos.get(0).path;
                 service.currentIndex = 0;
                 Orange_Service.videoPath = service.savedUrl;
                 service.videoView.setVideoURI(Uri.parse(Orange_Service.videoPath));
                 service.progressBar.setProgress(0);
                 service.progressBar.setMax(100);
                 service.videoView.start();
             }
             service.scheduleProgressUpdate();
         }catch (Exception e){}
     }

     // The icon follows the playNext flag, not isPlaying().
     if(service.playNext) {
         service.playButton.setBackgroundResource(R.drawable.ic_pause);
     } else {
         service.playButton.setBackgroundResource(R.drawable.ic_play);
     }

    }
}
