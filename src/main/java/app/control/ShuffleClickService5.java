package app.control;

import android.view.View;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;

public class ShuffleClickService5 implements View.OnClickListener {

    public final Orange_Service5 service;

    public ShuffleClickService5(Orange_Service5 service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // When playNext is set, CompletionListenerService5 advances to the next video when one
        // ends; the pressed icon shows it is on.
        if (service.playNext) {
            service.playNext = false;
            service.shuffleButton.setImageResource(R.drawable.ic_suffle);

        } else {
            service.playNext = true;
            service.shuffleButton.setImageResource(R.drawable.ic_suffle_press);

        }

    }
}
