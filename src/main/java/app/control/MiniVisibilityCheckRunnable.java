/*
 * Runnable for Orange_Service3 that calls toggleControls only when both topLayout and bottomLayout
 * are shown; if either is hidden it does nothing.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Service3;

public class MiniVisibilityCheckRunnable implements Runnable {
    public final Orange_Service3 service;

    public MiniVisibilityCheckRunnable(Orange_Service3 service) {
        this.service = service;
    }

    public void run() {
        if (this.service.topLayout.isShown() && this.service.bottomLayout.isShown()) {
            this.service.toggleControls();
        }
    }
}
