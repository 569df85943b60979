package black.orange.video.popup.player.corner.toggle;

/**
 * Told when a LabeledSwitch is flipped by a tap, with the state it now shows.
 */
public interface OnToggledListener {
    void onSwitched(LabeledSwitch toggleableView, boolean isOn);
}
