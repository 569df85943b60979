package black.orange.video.popup.player.corner.appservice;

import android.net.Uri;

	/**
	 * Reloads the popup's own video, Orange_Service5.lastVideoPath, at the earlier position. It
	 * then installs MuteToggleListener, so the next prepare flips the mute state.
	 */
	public class Service5RetryTask implements Runnable {
		public final Orange_Service5 service;

		public Service5RetryTask(Orange_Service5 service) {
			this.service = service;
		}

		@Override
		public void run() {
			try {
				// Playback resume
				int position = service.videoView.getCurrentPosition();
				service.videoView.setVideoURI(Uri.parse(Orange_Service5.lastVideoPath));
				service.videoView.seekTo(position);
				service.videoView.start();
			} catch (Exception ignored) {
			}
			// Toggles mute once the video is prepared
			service.videoView.setOnPreparedListener(service.new MuteToggleListener());
		}
	}
