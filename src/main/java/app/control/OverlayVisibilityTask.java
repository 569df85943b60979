/*
 * Runnable that calls toggleControls on the Orange_Service only while both its popup view and
 * bottom layout are currently shown.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class OverlayVisibilityTask implements Runnable {
    public final Orange_Service service;

    public OverlayVisibilityTask(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.popupView.isShown() && service.bottomLayout.isShown()) {
            service.toggleControls();
        }
    }
}
