/*
 * Robolectric tests drive the popup services the way a user reaches them: through the picker and
 * the player's popup button, through the media grid, through an ACTION_VIEW intent to Appopen, and
 * through StartService when a notification is tapped. Each started service intent is taken from
 * the shadow application and built with open(). The tests then check the windows held by the
 * shadow window manager and the VideoView in each. setUp writes videos v0 to v3 under a temporary
 * Camera folder and clears the listed classes' mutable statics, because counts, paths and states
 * live there and would carry over between tests. popup() reads the field row, so a test must set
 * it before calling popup().
 */
package black.orange.video.popup.player.corner.appservice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;
import java.io.File;
import java.time.Duration;
import java.lang.reflect.*;
import java.util.*;
import app.media.*;
import black.orange.video.popup.player.corner.*;
import black.orange.video.popup.player.corner.player.MainActivity;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import storage.PreferenceStore;

/** Jobs 9 and 10: the popup services from their starts, their controls, counts, resume and errors. */
@RunWith(RobolectricTestRunner.class)
public class PopupServicesTest {
    final Application app = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Temporary folder, new for each test, holding the Camera videos v0 to v3 written in setUp.
     */
    File dir;
    /** The row of the folder's videos that popup() picks. */
    int row;

    @Before public void setUp() throws Exception {
        dir = tmp.newFolder();
        for (int i = 0; i < 4; i++)
            Device.writeMp4(new File(dir, "Camera/v" + i + ".mp4"), 5000);
        Device.start(dir);
        // Resets every static, non-final primitive or String field of these classes. Element 0 of
        // a new one-element primitive array holds that type's default, so ints become 0 and
        // booleans false; Strings become null.
        for (Class<?> c : new Class<?>[]{SelectVideoActivity.class, Orange_Service.class, Orange_Service2.class, Orange_Service3.class,
                Orange_Service4.class, Orange_Service5.class, Orange_Defaultservice.class, Orange_AppopenService.class, Appopen.class, MainActivity.class})
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && (f.getType().isPrimitive() || f.getType() == String.class))
                    f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
        // Set after the loop, which would otherwise have left it false along with the other
        // statics.
        SelectVideoActivity.nextIsOrangeService = true;
    }

    /** Picks the video at row in the picker and taps the player's popup button with these services running. */
    Intent popup(boolean multi, Class<?>... running) {
        // commit() writes at once, so the choice is in place before the button is tapped; true
        // leads to the numbered popups and false to the default one.
        PreferenceStore.getInstance(app).editor.putBoolean("multiplepopupview", multi).commit();
        // The picker gets the fullscreenmode extra set to popumode; tapping a row starts
        // MainActivity, which is then built from that started intent.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, new Intent().putExtra("fullscreenmode", "popumode")).setup().get();
        picker.videoList.getChildAt(row).performClick();
        MainActivity player = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // One RunningServiceInfo per class in running, so the player sees exactly those popups as
        // running: none gives Orange_Service, four gives Orange_Service5, as the ordering test
        // shows.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> c : running) {
            list.add(new ActivityManager.RunningServiceInfo());
            list.get(list.size() - 1).service = new ComponentName(app, c);
        }
        // Installed before the tap so the list is in place when the button's handler queries the
        // ActivityManager.
        shadowOf((ActivityManager) player.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
        player.findViewById(R.id.popup_btn).performClick();
        // Null when the tap started no service, which the cap test relies on.
        return shadowOf(app).getNextStartedService();
    }

    /** Opens the grid as the reminder does on a fresh start, then its first bucket, and taps its first n videos, building each service started. */
    Service grid(int n) throws Exception {
        // The bucket image sits inside the clickable row view, so the next step clicks its parent.
        Robolectric.buildActivity(SelectVideoActivity.class, new Intent(app, SelectVideoActivity.class)).setup();
        ((View) item(0, R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
        // Stays null when n is 0; otherwise it ends as the service built after the last tap, so
        // grid(4) returns the fourth popup, which callers cast to Orange_Service4.
        Service s = null;
        for (int i = 0; i < n; i++) {
            item(i, R.id.imageViewFromMediaChooserGridItemRowView).performClick();
            // Each tap's service is built before the next tap, so all n popups exist together when
            // the method returns.
            s = open(shadowOf(app).getNextStartedService());
        }
        return s;
    }

    /**
     * Asks the adapter for a fresh view at position, with nothing to recycle, rather than reading
     * an on-screen child. It depends on SelectVideoActivity having set its static gridView.
     */
    static View item(int position, int id) {
        GridView g = SelectVideoActivity.gridView;
        return g.getAdapter().getView(position, null, g).findViewById(id);
    }

    @SuppressWarnings("unchecked")
    static <T extends Service> T open(Intent intent) throws Exception {
        // The service class comes from the intent's component name; create() and startCommand with
        // flags 0 and start id 1 run onCreate and onStartCommand. The cast is unchecked, so a
        // wrong type fails only where the caller assigns the result.
        return Robolectric.buildService((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).create().startCommand(0, 1).get();
    }

    static List<View> windows() {
        // The views the shadow window manager holds now; tests treat the last one as the popup
        // just opened and test membership to see whether a popup is shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
    }

    static VideoView video(View popup) {
        return popup.findViewById(R.id.videoView);
    }

    /** The popup's window is shown playing path, and once prepared it takes the 225 x 330 dp size of a square video. */
    static void plays(View popup, String path) throws Exception {
        assertTrue(windows().contains(popup));
        assertEquals(path, shadowOf(video(popup)).getVideoURIString());
        assertTrue(video(popup).isPlaying());
        // The size is checked only after the video is prepared and the main looper has run the
        // work that preparing posted.
        Device.prepare(video(popup));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(225, popup.getLayoutParams().width);
        assertEquals(330, popup.getLayoutParams().height);
    }

    static String path(int i) {
        // Paths come from the static MediaGridAdapter.items list, so path(1) is its second item.
        return MediaGridAdapter.items.get(i).path;
    }

    /** Taps the notification's content, which opens StartService, and builds the service it restarts. */
    <T extends Service> T reopen(int notification) throws Exception {
        // notification is the id the service posted under: 5 for the first popup, 7 for the fourth
        // and fifth.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(notification);
        // Only create() runs, on the intent saved in the notification's PendingIntent; this makes
        // StartService start the service that open() then builds.
        Robolectric.buildActivity(StartService.class, shadowOf(n.contentIntent).getSavedIntent()).create();
        return open(shadowOf(app).getNextStartedService());
    }

    /** Hands the popup's touch listener an event with pointers at xs on one line. */
    static void touch(View v, int action, float... xs) {
        // Pointer i gets id i and sits at xs[i], y 100; calling with 0 and 300 gives two pointers
        // 300 apart.
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xs[i];
            c[i].y = 100;
        }
        // Down and event times are 0 and the source is the touchscreen. The listener is called
        // directly, with no view dispatch, so a POINTER_DOWN action must already carry its pointer
        // index.
        shadowOf(v).getOnTouchListener().onTouch(v, MotionEvent.obtain(0, 0, action, xs.length, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test public void defaultPopupFromPlayerStepsThroughTheList() throws Exception {
        Intent intent = popup(false);
        assertEquals(Orange_Defaultservice.class.getName(), intent.getComponent().getClassName());
        Orange_Defaultservice s = open(intent);
        plays(s.popupView, path(0));
        // Forward from the first video gives path(1). Two taps back then go to path(0) and wrap to
        // path(3), the last of the four.
        s.forwardButton.performClick();
        assertEquals(path(1), shadowOf(s.videoView).getVideoURIString());
        s.backwardButton.performClick();
        s.backwardButton.performClick();
        assertEquals(path(3), shadowOf(s.videoView).getVideoURIString());
    }

    @Test public void firstPopupShufflesOnCompletionAndReopensFromItsNotification() throws Exception {
        Orange_Service s = open(popup(true));
        plays(s.popupView, path(0));
        // With shuffle on, completion moves to the second entry of VideoThumbAdapter.videos, not
        // to the grid list's path(1).
        s.shuffleButton.performClick();
        shadowOf(s.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(VideoThumbAdapter.videos.get(1).path, shadowOf(s.videoView).getVideoURIString());
        // The reopened service must resume from the position set before minimizing.
        s.videoView.seekTo(1500);
        s.minimizeButton.performClick();
        // Minimize removes the window but keeps notification 5, whose tap reopens the service.
        assertFalse(windows().contains(s.popupView));
        Orange_Service r = reopen(5);
        plays(r.popupView, VideoThumbAdapter.videos.get(1).path);
        assertEquals(1500, r.videoView.getCurrentPosition());
    }

    @Test public void secondPopupFromGridMutes() throws Exception {
        Orange_Service2 s = (Orange_Service2) grid(2);
        plays(s.popupView, path(1));
        // Each tap is followed by another prepare, and only then is the icon checked:
        // orange_mute_60 after the first tap, volume_icon after the second.
        s.volumeButton.performClick();
        Device.prepare(s.videoView);
        assertEquals(R.drawable.orange_mute_60, shadowOf(s.volumeButton.getBackground()).getCreatedFromResId());
        s.volumeButton.performClick();
        Device.prepare(s.videoView);
        assertEquals(R.drawable.volume_icon, shadowOf(s.volumeButton.getBackground()).getCreatedFromResId());
    }

    @Test public void thirdPopupFromGridPausesAndPlays() throws Exception {
        Orange_Service3 s = (Orange_Service3) grid(3);
        plays(s.popupView, path(2));
        // The same button pauses playback, then resumes it.
        s.playButton.performClick();
        assertFalse(s.videoView.isPlaying());
        s.playButton.performClick();
        assertTrue(s.videoView.isPlaying());
    }

    @Test public void fourthPopupFromGridTogglesFullSize() throws Exception {
        Orange_Service4 s = (Orange_Service4) grid(4);
        plays(s.popupView, path(3));
        // Full size sets the window to 470 by 300; a second tap restores the 225 width.
        s.fullscreenButton.performClick();
        assertEquals(470, s.layoutParams.width);
        assertEquals(300, s.layoutParams.height);
        s.fullscreenButton.performClick();
        assertEquals(225, s.layoutParams.width);
    }

    @Test public void fifthPopupDragsAndReopensFromItsNotification() throws Exception {
        Orange_Service5 s = open(popup(true, Orange_Service.class, Orange_Service2.class, Orange_Service3.class, Orange_Service4.class));
        plays(s.overlayView, path(0));
        // Down at x 50 and a move to 80 make a 30-pixel drag, which the assertion expects as the
        // window's x.
        touch(s.overlayView, MotionEvent.ACTION_DOWN, 50);
        touch(s.overlayView, MotionEvent.ACTION_MOVE, 80);
        assertEquals(30, s.layoutParams.x);
        s.videoView.seekTo(1200);
        s.minimizeButton.performClick();
        assertFalse(windows().contains(s.overlayView));
        // The fifth popup posts under 7, and the reopened service resumes at the 1200 set before
        // minimize.
        Orange_Service5 r = reopen(7);
        plays(r.overlayView, path(0));
        assertEquals(1200, r.videoView.getCurrentPosition());
    }

    @Test public void popupsStepOnFromThePickedVideoAndFourAndFiveKeepTheirsWhenReopened() throws Exception {
        Class<?>[] order = {Orange_Service.class, Orange_Service2.class, Orange_Service3.class, Orange_Service4.class, Orange_Service5.class};
        // Every popup() in this test picks the second video, so forward should reach path(2).
        row = 1;
        for (int k = 0; k < order.length; k++) {
            // Marking the first k classes of order as running makes the player start order[k].
            // With none running that is Orange_Service; with all four earlier ones it is
            // Orange_Service5.
            assertEquals(order[k], open(popup(true, Arrays.copyOf(order, k))).getClass());
            // The newest window is the last in the list.
            View w = windows().get(windows().size() - 1);
            w.findViewById(R.id.forword_btn).performClick();
            assertEquals(path(2), shadowOf(video(w)).getVideoURIString());
            w.findViewById(R.id.backword_btn).performClick(); // acts in popups 1 and 2 only, outside an error
            // For k 0 and 1, previous returns to path(1); popups 3, 4 and 5 stay on path(2).
            assertEquals(path(k < 2 ? 1 : 2), shadowOf(video(w)).getVideoURIString());
            // Only popups 4 and 5 (k 3 and 4) go on to the minimize-and-reopen check.
            if (k < 3)
                continue;
            w.findViewById(R.id.minimize).performClick();
            reopen(7);
            Device.settle(1000);
            // Both reopen through notification 7 and must come back on path(2), the video they
            // moved to, not the one picked.
            assertEquals(path(2), shadowOf(video(windows().get(windows().size() - 1))).getVideoURIString());
        }
    }

    @Test public void appopenPlaysTheViewedFileAndPinchResizes() throws Exception {
        File file = new File(dir, "Camera/v2.mp4");
        Appopen a = Robolectric.buildActivity(Appopen.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // Appopen finishes itself once it has started the popup service for the viewed file.
        assertTrue(a.isFinishing());
        Orange_AppopenService s = open(shadowOf(app).getNextStartedService());
        plays(s.popupView, file.getPath());
        touch(s.popupView, MotionEvent.ACTION_DOWN, 0);
        // The second pointer's index is packed above ACTION_POINTER_INDEX_SHIFT, since touch()
        // passes the action unchanged.
        touch(s.popupView, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 300);
        touch(s.popupView, MotionEvent.ACTION_MOVE, 0, 400);
        // The expected 316 by 464 equal 225 by 330 scaled by 562.5 / 400 = 1.40625 and cut to
        // whole pixels (316.4, 464.06). That matches scaling from the previous spread of 400, not
        // from the 300 at pointer down.
        touch(s.popupView, MotionEvent.ACTION_MOVE, 0, 562.5f);
        assertEquals(316, s.layoutParams.width);
        assertEquals(464, s.layoutParams.height);
    }

    @Test public void popupCountGoesUpOnOpenDownOnCloseWithinItsCaps() throws Exception {
        Orange_Service4 s = (Orange_Service4) grid(4);
        // grid(4) opened four popups, so the grid's cap is reached: a further tap starts nothing
        // and shows a toast.
        assertEquals(4, SelectVideoActivity.openPopupCount);
        item(0, R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Maximum Of 4 Popups Allowed", ShadowToast.getTextOfLatestToast());
        s.closeButton.performClick();
        // Closing lowers the count and removes the window; the default popup then raises it back
        // to 4.
        assertEquals(3, SelectVideoActivity.openPopupCount);
        assertFalse(windows().contains(s.popupView));
        Orange_Defaultservice d = open(popup(false));
        assertEquals(4, SelectVideoActivity.openPopupCount);
        d.closeButton.performClick();
        assertEquals(3, SelectVideoActivity.openPopupCount);
        assertFalse(windows().contains(d.popupView));
        // Forced to 5 to reach the player's cap. Both modes then start nothing, each with its own
        // toast text.
        SelectVideoActivity.openPopupCount = 5;
        assertNull(popup(false));
        assertEquals("Maximum limit over", ShadowToast.getTextOfLatestToast());
        assertNull(popup(true));
        assertEquals("Maximum Of 5 Popups Allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test public void startServiceResumesEachMinimizedPopup() throws Exception {
        // Columns: service class, the static state field, its value before StartService, the value
        // StartService leaves, the static path field and the static position field. getField is
        // used, so the fields must be public.
        Object[][] rows = {
                {Orange_Service.class, "resumeState", 100, 200, "videoPath", "seekPosition"},
                {Orange_Service2.class, "launchState", 300, 400, "videoPath", "resumePosition"},
                {Orange_Service3.class, "startCode", 500, 600, "currentVideoUrl", "seekPosition"},
                {Orange_Service4.class, "playState", 700, 800, "currentUrl", "seekPosition"},
                {Orange_Service5.class, "playbackState", 900, 1000, "lastVideoPath", "resumePosition"},
                {Orange_Defaultservice.class, "playState", 1000, 2000, "videoPath", "savedPosition"},
                {Orange_AppopenService.class, "playState", 9000, 10000, "videoPath", "savedPosition"}};
        String path = new File(dir, "Camera/v1.mp4").getPath();
        // The loop variable row shadows the field of that name, which nothing here reads.
        for (Object[] row : rows) {
            Class<?> c = (Class<?>) row[0];
            c.getField((String) row[4]).set(null, path);
            c.getField((String) row[5]).set(null, 700);
            c.getField((String) row[1]).set(null, row[2]);
            // StartService is only created. The assertions check that with these statics it starts
            // c and moves c's state field from the before value to the after value.
            Robolectric.buildActivity(StartService.class).create();
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(c.getName(), intent.getComponent().getClassName());
            assertEquals(row[3], c.getField((String) row[1]).get(null));
            open(intent);
            VideoView v = video(windows().get(windows().size() - 1));
            assertEquals(path, shadowOf(v).getVideoURIString());
            assertEquals(700, v.getCurrentPosition());
            assertTrue(v.isPlaying());
            // Once the service has run, the state field holds 3.
            assertEquals(3, c.getField((String) row[1]).get(null));
        }
    }

    @Test public void playerErrorMovesToTheNextVideoAndClosesAfterTheLast() throws Exception {
        Orange_Defaultservice s = open(popup(false));
        // Each error, passed as what 1, extra 0 and a null player, moves to the next of the four
        // videos and keeps playing.
        for (int i = 1; i < 4; i++) {
            shadowOf(s.videoView).getOnErrorListener().onError(null, 1, 0);
            assertEquals(path(i), shadowOf(s.videoView).getVideoURIString());
            assertTrue(s.videoView.isPlaying());
        }
        // An error on the last video closes the popup instead of wrapping to the first.
        shadowOf(s.videoView).getOnErrorListener().onError(null, 1, 0);
        assertFalse(windows().contains(s.popupView));
    }

    /** After an error moves popups 1, 2 and the default one on to the second video, previous goes back to the first. */
    @Test public void previousAfterAnErrorStepsBackOne() throws Exception {
        for (int k = 0; k < 3; k++) {
            // k 0 starts Orange_Service with nothing running, k 1 starts Orange_Service2 with
            // Orange_Service running, and k 2 starts the default popup.
            open(k < 2 ? popup(true, Arrays.copyOf(new Class<?>[]{Orange_Service.class}, k)) : popup(false));
            View w = windows().get(windows().size() - 1);
            shadowOf(video(w)).getOnErrorListener().onError(null, 1, 0);
            assertEquals(path(1), shadowOf(video(w)).getVideoURIString());
            w.findViewById(R.id.backword_btn).performClick();
            assertEquals(path(0), shadowOf(video(w)).getVideoURIString());
        }
    }

    /**
     * Every popup service class; the destroy and call tests run each in turn.
     */
    static final List<Class<? extends Service>> ALL = Arrays.asList(Orange_Service.class, Orange_Service2.class, Orange_Service3.class,
            Orange_Service4.class, Orange_Service5.class, Orange_Defaultservice.class, Orange_AppopenService.class);

    /** Starts popup c on the first video as the grid does ("open with" for the appopen popup). */
    ServiceController<? extends Service> start(Class<? extends Service> c) {
        // The chained assignment gives both the grid's and Appopen's static path the first video,
        // so any class in ALL starts on it.
        SelectVideoActivity.currentPath = Appopen.openedPath = new File(dir, "Camera/v0.mp4").getPath();
        return Robolectric.buildService(c, new Intent().putExtra("mode", "popup")).create().startCommand(0, 1);
    }

    @Test public void destroyedPopupLeavesNoWindowPlayerTaskNoticeOrCallListener() throws Exception {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        for (Class<? extends Service> c : ALL) {
            ServiceController<? extends Service> sc = start(c);
            // Index 0 works because each pass ends with no window left, as asserted below.
            VideoView v = video(windows().get(0));
            // The call rings before destroy and ends after it, so a listener still registered
            // after destroy would act on the ended call.
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
            sc.destroy();
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertTrue(c.getName(), windows().isEmpty());
            assertEquals(ShadowVideoView.STOP, shadowOf(v).getCurrentVideoState());
            assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
            // After 30 seconds of idling, nothing may be left queued on the main looper; a next
            // task time of zero means the queue is empty.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        }
        // Minimize, then the system destroys the stopped service: its notification still reopens it.
        ServiceController<? extends Service> sc = start(Orange_Service5.class);
        Orange_Service5 s = (Orange_Service5) sc.get();
        s.videoView.seekTo(1200);
        s.minimizeButton.performClick();
        sc.destroy();
        Orange_Service5 r = reopen(7);
        plays(r.overlayView, SelectVideoActivity.currentPath);
        assertEquals(1200, r.videoView.getCurrentPosition());
    }

    @Test public void callEndResumesOnlyPlaybackTheCallPaused() throws Exception {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        for (Class<? extends Service> c : ALL) {
            ServiceController<? extends Service> sc = start(c);
            View w = windows().get(0);
            phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
            assertFalse(video(w).isPlaying());
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertTrue(video(w).isPlaying());
            w.findViewById(R.id.play_btn).performClick();
            // Once the user has paused it, the popup must stay paused through a call that goes
            // off-hook and ends.
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
            assertFalse(c.getName(), video(w).isPlaying());
            // Each popup is destroyed before the next class starts, which keeps the new window at
            // index 0.
            sc.destroy();
        }
    }
}
