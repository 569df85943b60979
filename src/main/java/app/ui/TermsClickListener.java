package app.ui;

import android.view.View;
import android.widget.Toast;

import black.orange.video.popup.player.corner.Orange_HomeScreen;

/**
 * The "Ad" mark of the more-apps list: a tap tells that the listed apps are advertised.
 */
public class TermsClickListener implements View.OnClickListener {
    public final Orange_HomeScreen activity;

    public TermsClickListener(Orange_HomeScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "These apps are advertisements", Toast.LENGTH_SHORT).show();
    }
}
