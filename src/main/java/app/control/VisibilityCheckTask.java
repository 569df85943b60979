/*
 * Runnable that calls service.toggleControls() only while both the upper and bottom control
 * layouts are shown; otherwise it does nothing.
 */
package app.control;

import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class VisibilityCheckTask implements Runnable {

    public final Orange_Defaultservice service;

    public VisibilityCheckTask(Orange_Defaultservice service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.upLayout.isShown() && service.bottomLayout.isShown())
        service.toggleControls();
    }

}
