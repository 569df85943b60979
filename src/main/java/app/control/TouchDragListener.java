/*
 * Drags the popup window with the finger. ACTION_DOWN records where the window and the finger
 * start, and each ACTION_MOVE places the window at its start plus the finger's raw screen offset.
 */
package app.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class TouchDragListener implements View.OnTouchListener {
    public double touchStartX, touchStartY, layoutStartX, layoutStartY;
    public final Orange_Defaultservice service;
    public WindowManager.LayoutParams layoutParams;

    public TouchDragListener(Orange_Defaultservice service) {
        this.service = service;
        // This is the same object as service.popupLayoutParams, so a drag changes the service's
        // window parameters directly.
        this.layoutParams = service.popupLayoutParams;
    }

    // Moves the popup window along with the finger
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event before the drag logic, so pinch and gesture handling run
        // alongside dragging.
        service.scaleDetector.onTouchEvent(event);
        service.gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layoutStartX = layoutParams.x;
                layoutStartY = layoutParams.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a window at x 100 with the finger down at raw x 500 and moved to 540
                // gives x 140.
                layoutParams.x = (int) (layoutStartX + (event.getRawX() - touchStartX));
                layoutParams.y = (int) (layoutStartY + (event.getRawY() - touchStartY));
                service.windowManager.updateViewLayout(service.popupView, layoutParams);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
