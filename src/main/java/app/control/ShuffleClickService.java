package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service;

public class ShuffleClickService implements View.OnClickListener {

    public final Orange_Service service;

    public ShuffleClickService(Orange_Service service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Flips the playNext flag and the icon together; the pressed icon marks the flag as true.
        if (service.playNext) {
            service.playNext = false;
            service.shuffleButton.setImageResource(R.drawable.ic_suffle);

        } else {
            service.playNext = true;
            service.shuffleButton.setImageResource(R.drawable.ic_suffle_press);

        }

    }
}
