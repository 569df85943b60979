package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class AppopenResizeClick implements View.OnClickListener {

    public final Orange_AppopenService service;

    public AppopenResizeClick(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.isFullscreen) {
            service.isFullscreen = false;
            service.serviceHelper.exitFullscreen();
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);
            // On leaving fullscreen, a video no wider than it is tall, including a square one,
            // gets a 225 by 330 dp box, and a wider one gets 310 by 200 dp.
            if (service.videoWidth <= service.videoHeight) {
                service.layoutParams.width = service.dpToPx(225);
                service.layoutParams.height = service.dpToPx(330);
                service.windowManager.updateViewLayout(service.popupView, service.layoutParams);
            } else {
                service.layoutParams.width = service.dpToPx(310);
                service.layoutParams.height = service.dpToPx(200);
                service.windowManager.updateViewLayout(service.popupView, service.layoutParams);
            }
        } else {
            service.isFullscreen = true;
            service.serviceHelper.enterFullscreen();
            service.videoView.setDimensions(service.screenShortSide, service.screenLongSide);
            // The window takes the screen's long side as its width and its short side less 40 dp
            // as its height; with a 1080 px short side and dpToPx(40) at 120, the height is 960.
            service.layoutParams.height = service.screenShortSide - service.dpToPx(40);
            service.layoutParams.width = service.screenLongSide;
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
            service.windowManager.updateViewLayout(service.popupView, service.layoutParams);
        }
    }
}
