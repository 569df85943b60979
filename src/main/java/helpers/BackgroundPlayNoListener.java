/*
 * Handles the negative button of the background-play dialog by finishing the MainActivity the
 * listener was built with.
 */
package helpers;

import android.content.DialogInterface;

import black.orange.video.popup.player.corner.player.MainActivity;

/**
 * "No": the player closes without background audio.
 */
public class BackgroundPlayNoListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public BackgroundPlayNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No service or notification is started on this path, unlike the Yes listener.
        activity.finish();
    }
}
