/*
 * Runnable for Orange_Service5 that calls toggleControls only when both topControls and
 * bottomControls are shown; otherwise it does nothing.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class VisibilityCheckRunnable implements Runnable {
    public final Orange_Service5 service;

    public VisibilityCheckRunnable(Orange_Service5 service) {
        this.service = service;
    }

    public void run() {
        if (this.service.topControls.isShown() && this.service.bottomControls.isShown()) {
            this.service.toggleControls();
        }
    }
}
