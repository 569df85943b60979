package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class PlayerResizeClick implements View.OnClickListener {

    public final Orange_Service service;

    public PlayerResizeClick(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.fullscreen) {
            service.fullscreen = false;
            service.helper.exitFullscreen();
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_fullscreen);
            // On exit, a video whose width is at most its height gets a 225 by 330 dp box, and a
            // wider video gets 310 by 200 dp.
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
            service.fullscreen = true;
            service.helper.enterFullscreen();
            service.videoView.setDimensions(service.screenShortSide, service.screenLongSide);

            // The inset here is 20 dp, half the 40 dp that AppopenResizeClick uses, so this window
            // comes out slightly taller.
            service.layoutParams.height = service.screenShortSide-service.dpToPx(20);
            service.layoutParams.width = service.screenLongSide;
            service.fullscreenButton.setBackgroundResource(R.drawable.ic_zoomout);
            service.windowManager.updateViewLayout(service.popupView, service.layoutParams);
        }
    }
}
