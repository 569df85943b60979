package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;

public class ShuffleToggleListener implements View.OnClickListener {
    public final Orange_Defaultservice service;

    public ShuffleToggleListener(Orange_Defaultservice service) {
        this.service = service;
    }

    /**
     * Flips playNext, which PlaybackCompletionListener reads to decide whether to advance to
     * the next item. The pressed icon marks it on.
     */
    public void onClick(View v) {
        if (this.service.playNext) {
            this.service.shuffleButton.setBackgroundResource(R.drawable.ic_suffle);
            this.service.playNext = false;
            return;
        }
        this.service.playNext = true;
        this.service.shuffleButton.setBackgroundResource(R.drawable.ic_suffle_press);
    }
}
