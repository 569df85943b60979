package helpers;

import android.view.MotionEvent;
import android.view.View;

import black.orange.video.popup.player.corner.player.MainActivity;

/**
 * Set on the fullscreen button by its first click. It returns false so the touch is not consumed and
 * the click listener still runs on every tap.
 */
public class FullscreenTouchListener implements View.OnTouchListener {

    public final MainActivity activity;

    public FullscreenTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
