package app.control;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class WindowDragListener implements View.OnTouchListener {
    public final Orange_AppopenService service;
    public WindowManager.LayoutParams layoutParams;

    public double startX;
    public double startY;
    public double downRawX;
    public double downRawY;

    public WindowDragListener(Orange_AppopenService service) {
        this.service = service;
        layoutParams = service.layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        service.scaleDetector.onTouchEvent(event);

        service.gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = layoutParams.x;
                startY = layoutParams.y;

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // From an origin x of 100 and a down rawX of 400, a move to rawX 450 sets x to
                // 150.
                layoutParams.x = (int) (startX + (event.getRawX() - downRawX));
                layoutParams.y = (int) (startY + (event.getRawY() - downRawY));

                //update the layout with new X & Y coordinate
                service.windowManager.updateViewLayout(service.popupView, layoutParams);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
