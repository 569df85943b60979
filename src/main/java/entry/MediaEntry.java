package entry;

/**
 * One video of a bucket: its file path and whether it is checked.
 */
public class MediaEntry {
    public String path;
    public boolean selected;

    public MediaEntry(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
