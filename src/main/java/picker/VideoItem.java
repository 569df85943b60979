package picker;

import entry.MediaEntry;

/**
 * One video of a picker folder. It is a MediaEntry, so the picked folder can become the player's
 * list in MediaGridAdapter.items.
 */
public class VideoItem extends MediaEntry {

    public VideoItem(String path) {
        super(path, false);
    }
}
