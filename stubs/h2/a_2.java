// Stands in for the toggle library's OnToggledListener under its shrunk name h2.a_2.
package h2;

import black.orange.video.popup.player.corner.toggle.LabeledSwitch;

public interface a_2 {
    void a(LabeledSwitch toggleableView, boolean isOn);
}
