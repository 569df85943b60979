package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class OverlayVisibilityCheck implements Runnable {
    public final Orange_AppopenService service;

    public OverlayVisibilityCheck(Orange_AppopenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Acts only while both bars are showing; otherwise a late run does nothing.
        if (service.topLayout.isShown() && service.bottomLayout.isShown()) {
            service.toggleControls();
        }
    }
}
