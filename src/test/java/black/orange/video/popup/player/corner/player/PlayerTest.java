/*
 * Exercises the video player activity under Robolectric on three generated MP4 files. The static
 * open helper writes the files, lists them for the picker, resets the statics the player and its
 * neighbours read, and starts MainActivity on the first file. BackgroundAudioTest also uses open,
 * and each test here starts from it through the @Before method. The tests press the player's
 * buttons and call its seek-bar, completion and phone-call listeners by hand. They then check the
 * video view's path, position and play state, the time labels and the requested orientation.
 */
package black.orange.video.popup.player.corner.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.MediaGridAdapter;
import black.orange.video.popup.player.corner.Device;
import black.orange.video.popup.player.corner.Orange_SettingActivity;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.lockscreen.lockscreen;
import entry.MediaEntry;
import java.io.File;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Three videos a (65 s), b, c; the picker's tap on a; the player started and prepared on it. */
    public static ActivityController<MainActivity> open(File dir) throws Exception {
        // A new list each time, so items from an earlier test are not carried over and index i
        // below is the item's position.
        MediaGridAdapter.items = new ArrayList<>();
        // Durations in ms; every test plays the first, 65 s, so the seek limits and the 1:05 label
        // come from it.
        int[] ms = {65000, 3000, 8000};
        for (int i = 0; i < 3; i++) {
            // Files land as v/a.mp4, v/b.mp4 and v/c.mp4 inside the given folder.
            File f = new File(dir, "v/" + (char) ('a' + i) + ".mp4");
            Device.writeMp4(f, ms[i]);
            MediaGridAdapter.items.add(new MediaEntry(f.getPath(), false));
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 18, "8"); // width, height: thumbnails readable
            ShadowMediaMetadataRetriever.addMetadata(f.getPath(), 19, "8");
            // One frame at each clip's midpoint: the time is in microseconds, so 65000 ms × 500
            // gives 32 500 000 µs, half of 65 s.
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), ms[i] * 500L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        Device.start(dir);
        // These are statics, which keep their values from earlier tests, so each open resets them;
        // each chained assignment sets every field in it to 0 or false.
        MainActivity.backPressState = MainActivity.videoHeight = MediaGridAdapter.selectedPosition = 0;
        MainActivity.shuffleEnabled = lockscreen.exitRequested = false;
        NotificationReturnSlot.launchState = 1;
        PlayAudio.audioPlayer = null;
        SelectVideoActivity.orangeDefaultserviceMarker = SelectVideoActivity.orangeServiceMarker = SelectVideoActivity.orangeService2Marker = 0;
        SelectVideoActivity.orangeService3Marker = SelectVideoActivity.orangeService4Marker = SelectVideoActivity.orangeService5Marker = 0;
        // The picked path and the intent's id extra both name the first file, matching
        // selectedPosition 0.
        VideoPickerActivity.pickedPath = MediaGridAdapter.items.get(0).path;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("id", VideoPickerActivity.pickedPath)).setup();
        Device.settle(1200);
        Device.prepare(MainActivity.videoView);
        Device.settle(200);
        return c;
    }

    /**
     * Path of the i-th item that open listed, for comparing with what the player or the
     * notification reports.
     */
    public static String path(int i) {
        return MediaGridAdapter.items.get(i).path;
    }

    /**
     * Kept so a test can drive the activity through its lifecycle.
     */
    private ActivityController<MainActivity> c;
    private MainActivity a;
    /**
     * Shadow of the static video view, exposing the path and listeners the player set on it.
     */
    private ShadowVideoView video;

    private void tap(int id) {
        a.findViewById(id).performClick();
    }

    @Before
    public void start() throws Exception {
        c = open(dir.getRoot());
        a = c.get();
        video = shadowOf(MainActivity.videoView);
    }

    @Test
    public void playsPickedFileWithControls() throws Exception {
        assertEquals(path(0), video.getVideoURIString());
        assertTrue(MainActivity.videoView.isPlaying());
        // 65 000 ms is 1 min 5 s, shown as 1:05.
        assertEquals("1:05", ((TextView) a.findViewById(R.id.mplayer_maxpos)).getText().toString());
        SeekBar bar = a.findViewById(R.id.mplayer_seekbar);
        assertEquals(65000, bar.getMax());

        // While the video plays, the play button shows the pause icon.
        assertEquals(R.drawable.ic_pause_press, shadowOf(a.findViewById(R.id.play_btn).getBackground()).getCreatedFromResId());
        tap(R.id.play_btn);
        assertFalse(MainActivity.videoView.isPlaying());
        tap(R.id.play_btn);
        assertTrue(MainActivity.videoView.isPlaying());

        // a call pauses and its end resumes; after that a paused video stays paused through a call
        ShadowTelephonyManager phone = shadowOf(a.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(MainActivity.videoView.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(MainActivity.videoView.isPlaying());
        // Pausing by hand first, so the call's end has nothing to resume.
        tap(R.id.play_btn);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(MainActivity.videoView.isPlaying());

        bar.setProgress(30000);
        // setProgress from code reports fromUser false, so the listener is called by hand with
        // true to stand for a user drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        assertEquals(30000, MainActivity.videoView.getCurrentPosition());
        // The label is read only after time is let pass.
        Device.settle(200);
        assertEquals("0:30", ((TextView) a.findViewById(R.id.mplayer_curpos)).getText().toString());
        // Forward adds 5000 ms (30 000 to 35 000); the two backs take 10 000 off, to 25 000.
        tap(R.id.forword_btn);
        assertEquals(35000, MainActivity.videoView.getCurrentPosition());
        tap(R.id.backword_btn);
        tap(R.id.backword_btn);
        assertEquals(25000, MainActivity.videoView.getCurrentPosition());

        tap(R.id.fullscreenbtn);
        // 0 and 1 are ActivityInfo's landscape and portrait: the first press goes landscape, the
        // second goes back to portrait.
        assertEquals(0, a.getRequestedOrientation());
        tap(R.id.fullscreenbtn);
        assertEquals(1, a.getRequestedOrientation());

        tap(R.id.setting);
        assertEquals(Orange_SettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shuffleOnCompletionPlaysNextItemAndWraps() throws Exception {
        // Without shuffle, a completion stays on the same file.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(path(0), video.getVideoURIString());
        tap(R.id.suffle_btn);
        // With shuffle on, completions step from item 0 to 1 to 2 and then wrap to 0, as i % 3
        // gives 1, 2, 0.
        for (int i = 1; i <= 3; i++) {
            video.getOnCompletionListener().onCompletion(null);
            assertEquals(path(i % 3), video.getVideoURIString());
            assertTrue(MainActivity.videoView.isPlaying());
        }
    }

    @Test
    public void closedPlayerLetsGoOfCallsAndProgress() {
        // Takes the activity through its whole teardown before checking what it still holds on to.
        c.pause().stop().destroy();
        // No progress update is left queued on the handler after destroy.
        assertFalse(a.progressHandler.hasCallbacks(a.progressUpdater));
        shadowOf(a.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A call after destroy leaves resumeFlag at 0.
        assertEquals(0, a.resumeFlag);
    }

    @Test
    public void seekStopsAtEndAndStart() throws Exception {
        // 62 000 + 5000 would pass the 65 000 ms end, so forward stops at the end, and a second
        // press leaves it there.
        MainActivity.videoView.seekTo(62000);
        tap(R.id.forword_btn);
        assertEquals(65000, MainActivity.videoView.getCurrentPosition());
        tap(R.id.forword_btn);
        assertEquals(65000, MainActivity.videoView.getCurrentPosition());
        // 3000 − 5000 stops at 0.
        MainActivity.videoView.seekTo(3000);
        tap(R.id.backword_btn);
        assertEquals(0, MainActivity.videoView.getCurrentPosition());
    }

    @Test
    public void pinchResizesOnlyTheVideo() throws Exception {
        // a 16:9 video on the 320x470 screen, zoomed by 1.2
        MainActivity.videoView.setLayoutParams(new FrameLayout.LayoutParams(320, 180, Gravity.CENTER));
        Device.settle(100);
        // A detector whose scale factor is fixed at 1.2, so the listener sees one known zoom step.
        ScaleGestureDetector zoom = new ScaleGestureDetector(a, null) {
            @Override
            public float getScaleFactor() {
                return 1.2f;
            }
        };
        // ScaleListener is an inner class of MainActivity, so it is made from the activity
        // instance.
        MainActivity.ScaleListener pinch = a.new ScaleListener();
        pinch.onScaleBegin(zoom);
        pinch.onScale(zoom);
        Device.settle(100);
        // 320 × 1.2 = 384.
        assertEquals(384, MainActivity.videoView.getWidth());
        // The player layout still ends at the bottom of the content area: only the video view
        // grew.
        assertEquals(a.findViewById(android.R.id.content).getHeight(), a.findViewById(R.id.player).getBottom());
    }
}
