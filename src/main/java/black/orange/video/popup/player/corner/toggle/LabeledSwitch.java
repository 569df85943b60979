package black.orange.video.popup.player.corner.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * An on/off switch that shows its state as "ON" or "OFF". setOn only shows a state; a tap flips
 * it and tells the listener.
 */
public class LabeledSwitch extends TextView implements View.OnClickListener {
    public boolean isOn;
    public OnToggledListener listener;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOn(false);
        setOnClickListener(this);
    }

    public void setOn(boolean on) {
        isOn = on;
        setText(on ? "ON" : "OFF");
    }

    public void setOnToggledListener(OnToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setOn(!isOn);
        if (listener != null) {
            listener.onSwitched(this, isOn);
        }
    }
}
