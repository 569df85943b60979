/*
 * Runs toggleControls only while both the top and bottom control bars are shown; otherwise a
 * scheduled run does nothing.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Service2;

public class Service2VisibilityRunnable implements Runnable {

    public final Orange_Service2 service;

    public Service2VisibilityRunnable(Orange_Service2 service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.topLayout.isShown() && service.bottomLayout.isShown())
            service.toggleControls();
    }

}
