package picker;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of videos: its name, directory path, the video shown as its cover, and its videos.
 */
public class FolderItem {
    public String name;
    public String path;
    public String coverPath;
    public List<VideoItem> videos = new ArrayList<VideoItem>();
}
