/*
 * Checks the video picker over three small MP4s in two folders, whose modification times decide
 * the order of folders and videos. The device is built on that folder, and the picker opens in
 * popup mode. The test then reads folder and video rows, switches folders and taps a video, which
 * starts the player and leaves the chosen path and the adapter's items and selection in static
 * fields.
 */
package black.orange.video.popup.player.corner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import app.media.MediaGridAdapter;
import black.orange.video.popup.player.corner.player.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads the name label of a list row by its child index.
     */
    private static String label(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void foldersAndVideoTap() throws Exception {
        File root = tmp.newFolder();
        String[] names = {"Old/a.mp4", "Old/b.mp4", "New/c.mp4"};
        for (int i = 0; i < 3; i++) {
            File f = new File(root, names[i]);
            Device.writeMp4(f, 1000);
            // Modification times of 1, 2 and 3 million ms make New/c.mp4 the newest file, then
            // Old/b.mp4, then Old/a.mp4.
            f.setLastModified(1000000L * (i + 1));
        }
        Device.start(root);
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class,
                new Intent().putExtra("fullscreenmode", "popumode")).setup().get();
        // The popumode extra leaves the picker out of fullscreen mode.
        assertFalse(SelectVideoActivity.fullscreenMode);
        ViewGroup folders = picker.findViewById(R.id.folder_list);
        ViewGroup videos = picker.findViewById(R.id.video_list);
        // The folder with the newest video comes first, each label carrying its video count.
        assertEquals("New(1)", label(folders, 0));
        assertEquals("Old(2)", label(folders, 1));
        // The first folder starts selected, so its one video is listed.
        assertEquals("New", picker.headerText.getText().toString());
        assertEquals(1, videos.getChildCount());

        folders.getChildAt(1).performClick();
        // Lets the folder switch finish before the header and rows are read.
        Device.settle(100);
        assertEquals("Old", picker.headerText.getText().toString());
        assertEquals(2, videos.getChildCount());
        assertEquals(View.VISIBLE, folders.getChildAt(1).findViewById(R.id.folder_indicator).getVisibility());
        assertEquals(View.INVISIBLE, folders.getChildAt(0).findViewById(R.id.folder_indicator).getVisibility());

        // b.mp4 was modified later than a.mp4 and is listed first, so row 1 is a.mp4.
        videos.getChildAt(1).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String b = new File(root, "Old/a.mp4").getAbsolutePath();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(b, play.getStringExtra("id"));
        assertEquals(b, VideoPickerActivity.pickedPath);
        // The adapter's static items now hold the two videos of Old, and its selected position
        // points at the tapped one.
        assertEquals(2, MediaGridAdapter.items.size());
        assertEquals(b, MediaGridAdapter.items.get(MediaGridAdapter.selectedPosition).path);
    }
}
