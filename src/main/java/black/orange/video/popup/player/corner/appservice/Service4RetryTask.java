package black.orange.video.popup.player.corner.appservice;

import android.net.Uri;

	/**
	 * Reloads the popup's own video, Orange_Service4.currentUrl, at the position read before the
	 * reload. Errors are swallowed, and the prepared listener is installed even when the reload
	 * fails.
	 */
	public class Service4RetryTask implements Runnable {
        public final Orange_Service4 service;

        public Service4RetryTask(Orange_Service4 service) {
            this.service = service;
        }

        @Override
		public void run() {
	        try {
                    // Playback resume
                    int position = service.videoView.getCurrentPosition();
                    System.out.println("------------ Handler444444 :: ");
                        service.videoView.setVideoURI(Uri.parse(Orange_Service4.currentUrl));
                    service.videoView.seekTo(position);
                    service.videoView.start();
                } catch (Exception ignored) {

                }
                service.videoView.setOnPreparedListener(service.new VolumeOnPreparedListener());
            }
        }
