package helper;

import android.content.Context;

/**
 * Called by the popup services around the full-size toggle. The callers size the window and the
 * video surface themselves, so entering and leaving full size needs nothing more here.
 */
public class PopupHelper {
    public final Context context;

    public PopupHelper(Context context) {
        this.context = context;
    }

    public void enterFullscreen() {
    }

    public void exitFullscreen() {
    }
}
