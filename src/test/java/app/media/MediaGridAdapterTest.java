/*
 * Drives SelectVideoActivity on three files in two folders and checks its bucket list, its video
 * grid and what a tap starts. A tap opens MainActivity or starts a popup service, chosen by the
 * nextIsOrangeService flags, openPopupCount and the multiplepopupview preference. Checked videos
 * and buckets, popup flags and service paths are static fields shared across activities and
 * services, so reset clears them before and after each test.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import black.orange.video.popup.player.corner.Device;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.appservice.*;
import black.orange.video.popup.player.corner.player.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import mediastore.FolderMediaProvider;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MediaGridAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private SelectVideoActivity activity;
    private String a, b;
    private File root;
    private int cam;

    @Before
    public void setUp() throws Exception {
        // Cam holds a.mp4 and b.mp4, and Trip holds c.mp4; a is then stretched to 1536 bytes,
        // shown later as "1.50 KB" beside b's "136 Byte".
        root = tmp.newFolder();
        String[] names = {"Cam/a.mp4", "Cam/b.mp4", "Trip/c.mp4"};
        for (int i = 0; i < 3; i++) {
            File f = new File(root, names[i]);
            Device.writeMp4(f, 1000);
            if (i == 0)
                try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
                    r.setLength(1536);
                }
            // Modified times of 1000000, 2000000 and 3000000 ms make b newer than a, and the
            // asserts show b first in Cam: row 0 is b, row 1 is a, and checking the bucket gives
            // [b, a].
            f.setLastModified(1000000L * (i + 1));
        }
        a = new File(root, names[0]).getAbsolutePath();
        b = new File(root, names[1]).getAbsolutePath();
        // The Cam bucket id the asserts expect: the hashCode of the folder's lower-cased absolute
        // path.
        cam = new File(root, "Cam").getAbsolutePath().toLowerCase().hashCode();
        Device.start(root);
    }

    /**
     * Runs before and after each test, since the static lists, flags and paths would otherwise
     * carry over into the next test.
     */
    @Before
    @After
    public void reset() {
        SelectVideoActivity.checkedPaths.clear();
        SelectVideoActivity.checkedBucketIds.clear();
        // By default Orange_Service is next and no popup counts as open.
        flags(true, false, false, false, 0);
        SelectVideoActivity.fullscreenMode = false;
        Orange_Service.videoPath = Orange_Service2.videoPath = Orange_Service3.currentVideoUrl = null;
        Orange_Service4.currentUrl = Orange_Defaultservice.videoPath = null;
        Orange_Service.videoHeight = 0;
    }

    /**
     * Sets which service the next popup tap should start and how many popups count as open.
     */
    private static void flags(boolean service, boolean service2, boolean service3, boolean service4, int count) {
        SelectVideoActivity.nextIsOrangeService = service;
        SelectVideoActivity.nextIsOrangeService2 = service2;
        SelectVideoActivity.nextIsOrangeService3 = service3;
        SelectVideoActivity.nextIsOrangeService4 = service4;
        SelectVideoActivity.openPopupCount = count;
    }

    /** Opens the grid as the reminder does, after home opened the picker in this mode (null: not at all). */
    private void open(String mode) {
        if (mode != null)
            Robolectric.buildActivity(VideoPickerActivity.class, new Intent().putExtra("fullscreenmode", mode)).setup();
        activity = Robolectric.buildActivity(SelectVideoActivity.class, new Intent(app, SelectVideoActivity.class)).setup().get();
    }

    private View row(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return SelectVideoActivity.gridView.getChildAt(i);
    }

    /**
     * In the bucket list row 1 is Cam; clicking the parent of its image opens Cam's videos.
     */
    private void openCam() {
        ((View) row(1).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
    }

    private CheckedTextView box(int i) {
        return row(i).findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
    }

    /** Taps video i's thumbnail; the name of the service started, or null. */
    private String tap(int i) {
        row(i).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        // The regex drops everything up to the last dot, leaving a bare class name such as
        // Orange_Service.
        return started == null ? null : started.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void bucketsVideosAndTaps() throws Exception {
        open("fullscreen");
        GridView grid = SelectVideoActivity.gridView;
        assertEquals(2, grid.getCount());
        assertEquals("Cam", ((TextView) row(1).findViewById(R.id.nameTextViewFromMediaChooserBucketRowView)).getText().toString());
        openCam();
        assertEquals("Cam", SelectVideoActivity.pathText.getText().toString());
        assertEquals(2, grid.getCount());
        assertEquals("136 Byte", ((TextView) row(0).findViewById(R.id.size)).getText().toString());
        assertEquals("1.50 KB", ((TextView) row(1).findViewById(R.id.size)).getText().toString());
        assertEquals(grid.getColumnWidth(), row(0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).getLayoutParams().width);
        // Row 1 is a, the older file; in fullscreen mode no service starts, and MainActivity gets
        // a's path as the id extra.
        assertNull(tap(1));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(a, play.getStringExtra("id"));
        // The first back returns from Cam's videos to the bucket list; the second finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(grid.getAdapter() instanceof MediaBucketAdapter);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // In popumode the tap on b starts a service with mode popup, and running its start command
        // stores b as Orange_Service.videoPath.
        open("popumode");
        openCam();
        row(0).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        Intent popup = shadowOf(app).getNextStartedService();
        assertEquals("popup", popup.getStringExtra("mode"));
        Robolectric.buildService(Orange_Service.class, popup).create().startCommand(0, 1);
        assertEquals(b, Orange_Service.videoPath);
    }

    @Test
    public void popupSlotsAndCap() {
        open(null);
        openCam();
        // With the default flags the first tap starts Orange_Service and counts one popup.
        assertEquals("Orange_Service", tap(0));
        assertEquals(1, SelectVideoActivity.openPopupCount);
        String[] next = {"Orange_Service2", "Orange_Service3", "Orange_Service4", null};
        for (int i = 0; i < 4; i++) {
            // Each pass raises the Service2, Service3 or Service4 flag in turn, then none; with
            // none raised nothing starts and the count stays 1.
            flags(false, i == 0, i == 1, i == 2, 1);
            assertEquals(next[i], tap(1));
            assertEquals(next[i] == null ? 1 : 2, SelectVideoActivity.openPopupCount);
        }
        flags(false, true, false, false, 1);
        // A distinct String with the same text as row 0's path, so the already-playing toast here
        // comes from matching content, not from the same object.
        Orange_Service.videoPath = new String(MediaGridAdapter.items.get(0).path);
        assertNull(tap(0));
        assertEquals("Video already Playing in Popup", ShadowToast.getTextOfLatestToast());
        // With Orange_Service's height set to 1080, the tap on the other video is refused with the
        // one-popup toast.
        Orange_Service.videoHeight = 1080;
        assertNull(tap(1));
        assertEquals("Only one Popup allowed ", ShadowToast.getTextOfLatestToast());
        flags(true, false, false, false, 4);
        assertNull(tap(1));
        assertEquals("Maximum Of 4 Popups Allowed", ShadowToast.getTextOfLatestToast());

        // With multiple popups off the tap goes to Orange_Defaultservice and raises the count from
        // 3 to 4; the next tap then gets the limit toast.
        PreferenceStore.getInstance(app).editor.putBoolean("multiplepopupview", false).commit();
        flags(true, false, false, false, 3);
        assertEquals("Orange_Defaultservice", tap(1));
        assertEquals(4, SelectVideoActivity.openPopupCount);
        assertNull(tap(0));
        assertEquals("Maximum limit over", ShadowToast.getTextOfLatestToast());
        MediaGridAdapter grid = (MediaGridAdapter) SelectVideoActivity.gridView.getAdapter();
        // Exactly one unit prints without decimals, as "1 KB" and "1 GB". Other sizes from 1024 up
        // get two decimals, as 1536 giving "1.50 KB" and 3 GB giving "3.00 GB". Below 1024 the raw
        // count is shown.
        long[] sizes = {0, 1023, 1024, 1536, 1048576, 1572864, 1073741824L, 3L << 30};
        String[] shown = {"0 Byte", "1023 Byte", "1 KB", "1.50 KB", "1 MB", "1.50 MB", "1 GB", "3.00 GB"};
        for (int i = 0; i < sizes.length; i++)
            assertEquals(shown[i], grid.formatSize(sizes[i]));
    }

    /** With both pickers open, each lists and plays its own videos after the other was used. */
    @Test
    public void eachPickerKeepsItsList() {
        ActivityController<VideoPickerActivity> picker = Robolectric.buildActivity(VideoPickerActivity.class,
                new Intent().putExtra("fullscreenmode", "fullscreen")).setup().pause();
        ActivityController<SelectVideoActivity> grid = Robolectric.buildActivity(SelectVideoActivity.class, new Intent(app, SelectVideoActivity.class)).setup();
        activity = grid.get();
        openCam();
        tap(1);
        grid.pause();
        // The picker's first video is Trip's c.mp4, and picking it also makes it the entry at
        // MediaGridAdapter.selectedPosition.
        picker.resume().get().videoList.getChildAt(0).performClick();
        assertTrue(VideoPickerActivity.pickedPath.endsWith("Trip/c.mp4"));
        assertEquals(VideoPickerActivity.pickedPath, MediaGridAdapter.items.get(MediaGridAdapter.selectedPosition).path);
        picker.pause();
        grid.resume();
        // Back in the grid, Cam still shows two videos, and tapping a there sets
        // VideoPickerActivity.pickedPath to a.
        assertEquals(2, SelectVideoActivity.gridView.getCount());
        tap(1);
        assertEquals(a, VideoPickerActivity.pickedPath);
    }

    /** The media store, keeping the last cursor it handed out. */
    public static class LastCursor extends FolderMediaProvider {
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return last = super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void selectionBookkeeping() {
        open(null);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registers the provider under the media store authority and points it at root, so the
        // bucket checkbox's query reads the temp files.
        Robolectric.buildContentProvider(LastCursor.class).create(info).get().folder = root;
        CheckedTextView bucketBox = row(1).findViewById(R.id.checkBoxbucket);
        // Checking Cam's box adds both its videos, newest first, plus its bucket id, and the
        // cursor it queried is closed afterwards.
        bucketBox.performClick();
        assertTrue(LastCursor.last.isClosed());
        assertTrue(bucketBox.isChecked());
        assertEquals(Arrays.asList(b, a), SelectVideoActivity.checkedPaths);
        assertEquals(Arrays.asList(cam), SelectVideoActivity.checkedBucketIds);
        openCam();
        assertTrue(box(0).isChecked() && box(1).isChecked());
        // Unchecking a removes it and drops Cam's bucket id as well; checking a again brings the
        // id back.
        box(1).performClick();
        assertFalse(box(1).isChecked());
        assertEquals(Arrays.asList(b), SelectVideoActivity.checkedPaths);
        assertTrue(SelectVideoActivity.checkedBucketIds.isEmpty());
        box(1).performClick();
        assertEquals(Arrays.asList(cam), SelectVideoActivity.checkedBucketIds);
        // Back in the bucket list Cam's box shows checked again, and unchecking it empties both
        // lists.
        activity.onBackPressed();
        bucketBox = row(1).findViewById(R.id.checkBoxbucket);
        assertTrue(bucketBox.isChecked());
        bucketBox.performClick();
        assertFalse(bucketBox.isChecked());
        assertTrue(SelectVideoActivity.checkedPaths.isEmpty());
        assertTrue(SelectVideoActivity.checkedBucketIds.isEmpty());
    }
}
