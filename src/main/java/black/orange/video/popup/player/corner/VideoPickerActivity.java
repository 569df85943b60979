package black.orange.video.popup.player.corner;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.FolderAdapter;
import app.media.VideoThumbAdapter;
import callbacks.FolderListener;
import callbacks.VideoListener;
import picker.FolderItem;
import picker.FolderStore;
import picker.PickerState;
import picker.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Video picker: the device's video folders on one list and the selected folder's videos on the
 * other. A video tap (VideoClickListener) opens the player on it.
 */
public class VideoPickerActivity extends Activity implements FolderListener, VideoListener {

    /**
     * Path of the picked video. MainActivity and the popup services play it.
     */
    public static String pickedPath;
    /**
     * Directory of the folder now shown.
     */
    public String selectedFolder;
    public TextView headerText;
    /**
     * The video grid. Its adapter shows FolderStore.videos itself.
     */
    public RecyclerView videoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        SelectVideoActivity.fullscreenMode = !"popumode".equals(getIntent().getStringExtra("fullscreenmode"));
        headerText = findViewById(R.id.header_text);
        videoList = findViewById(R.id.video_list);
        RecyclerView folderList = findViewById(R.id.folder_list);

        // One folder per directory, in the order of their newest video
        final String columns[] = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN
        };
        List<FolderItem> folders = new ArrayList<FolderItem>();
        HashMap<String, FolderItem> foldersByPath = new HashMap<String, FolderItem>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            String path = cursor.getString(1);
            File directory = new File(path).getParentFile();
            FolderItem folder = foldersByPath.get(directory.getPath());
            if (folder == null) {
                folder = new FolderItem();
                folder.path = directory.getPath();
                folder.name = cursor.getString(3) != null ? cursor.getString(3) : directory.getName();
                folder.coverPath = path;
                foldersByPath.put(folder.path, folder);
                folders.add(folder);
            }
            folder.videos.add(new VideoItem(path));
        }
        if (cursor != null)
            cursor.close();

        // The first folder is shown at start
        PickerState.selectedPosition = 0;
        FolderStore.videos.clear();
        if (folders.size() > 0) {
            selectedFolder = folders.get(0).path;
            headerText.setText(folders.get(0).name);
            FolderStore.videos.addAll(folders.get(0).videos);
        }
        folderList.setAdapter(new FolderAdapter(this, folders, this));
        videoList.setAdapter(new VideoThumbAdapter(this, FolderStore.videos, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The media grid may have put its videos in the shared list meanwhile
        VideoThumbAdapter.videos = FolderStore.videos;
        videoList.getAdapter().notifyDataSetChanged();
    }
}
