/*
 * Runs toggleControls only while both the top and bottom control bars are shown; otherwise a
 * scheduled run does nothing.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Service4;

public class ServiceVisibilityRunnable implements Runnable {

    public final Orange_Service4 service;

    public ServiceVisibilityRunnable(Orange_Service4 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.topLayout.isShown() && service.bottomLayout.isShown())
        service.toggleControls();
    }

}
