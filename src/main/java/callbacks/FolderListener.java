package callbacks;

/**
 * Listener of FolderAdapter. FolderClickListener casts it to VideoPickerActivity.
 */
public interface FolderListener {
}
