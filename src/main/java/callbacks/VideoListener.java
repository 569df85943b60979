package callbacks;

/**
 * Listener of VideoThumbAdapter. VideoClickListener casts it to VideoPickerActivity.
 */
public interface VideoListener {
}
