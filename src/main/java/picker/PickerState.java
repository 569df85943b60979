package picker;

/**
 * The folder row now selected in the picker. Row 0 is selected until a folder is tapped.
 */
public class PickerState {
    public static int selectedPosition = 0;
    public static FolderItem selectedFolder;
}
