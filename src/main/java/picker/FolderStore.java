package picker;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of the folder now shown. The picker's video grid keeps this very list, and
 * FolderClickListener refills it in place.
 */
public class FolderStore {
    public static final List<VideoItem> videos = new ArrayList<VideoItem>();
}
