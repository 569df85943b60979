/*
 * Lets the user drag Orange_Service's popup window. Every touch goes first to the service's scale
 * and gesture detectors. ACTION_DOWN then records the window origin and the raw touch point, and
 * ACTION_MOVE moves the window by the finger's offset from that point.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class MiniDragTouchListener implements View.OnTouchListener {
    public final Orange_Service service;
    /**
     * Refers to the same LayoutParams object as service.layoutParams, so moving the window edits
     * the service's params directly.
     */
    public WindowManager.LayoutParams params;
    public double startRawX;
    public double startRawY;
    public double startX;
    public double startY;

    public MiniDragTouchListener(Orange_Service service) {
        this.service = service;
        this.params = this.service.layoutParams;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.service.scaleDetector.onTouchEvent(event);
        this.service.gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = this.params.x;
                this.startY = this.params.y;
                this.startRawX = event.getRawX();
                this.startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The new position is the start plus the raw delta. For example, a window at x=100
                // dragged from rawX 300 to 350 lands at x=150.
                this.params.x = (int) ((event.getRawX() - this.startRawX) + this.startX);
                this.params.y = (int) ((event.getRawY() - this.startRawY) + this.startY);
                this.service.windowManager.updateViewLayout(this.service.popupView, this.params);
                break;
        }
        // Returns false, so the event is not consumed here.
        return false;
    }
}
