/*
 * Drives the player's background-sound path under Robolectric. The player is opened on the first
 * of three test videos, and its back button raises a dialog whose answer decides between two
 * outcomes: the activity finishes, or a PlayAudio service starts and carries the sound on.
 * Robolectric only records service and activity starts, so the helpers read those intents from the
 * shadow application and build the components by hand. The tests then steer the sound through the
 * posted notification and check PlayAudio's static audioPlayer, the video view and the
 * notification manager after each step.
 */
package black.orange.video.popup.player.corner.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import static android.os.Looper.getMainLooper;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import notification.NotificationHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * Records the services and activities the app starts or stops; each getNext call hands back
     * the next one in the order they happened.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private final NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    private MainActivity a;
    /**
     * The PlayAudio built by answer, kept so a test can reach the service's own TelephonyManager.
     */
    private PlayAudio service;

    /** Plays a from 20 s, presses back and answers the dialog with button. */
    private void back(int button) throws Exception {
        // open leaves the player prepared and playing the first video, which is 65 s long, so 20 s
        // lies well inside it.
        a = PlayerTest.open(dir.getRoot()).get();
        MainActivity.videoView.seekTo(20000);
        answer(button);
    }

    /** Presses the player's back and answers the dialog with button. */
    private void answer(int button) {
        a.findViewById(R.id.back_btn).performClick();
        // getLatestDialog returns the last dialog shown, which is the one the back button just
        // raised.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("Play Audio in Background"));
        // In this dialog the positive button declines background sound and the negative accepts
        // it: noLeaves presses POSITIVE and expects the activity to finish with no audioPlayer.
        d.getButton(button).performClick();
        // Idling the main looper runs whatever the answer posted, so any service start is recorded
        // before it is read below.
        shadowOf(getMainLooper()).idle();
        Intent i = app.getNextStartedService();
        // A declined dialog starts nothing, so a null intent leaves service as it was; otherwise
        // the service is created and given one start command with start id 1.
        if (i != null)
            service = Robolectric.buildService(PlayAudio.class, i).create().startCommand(0, 1).get();
    }

    /** Taps a button of the posted notification and runs what it starts. */
    private void notif(int id) {
        // Reads the notification currently posted under NOTIFICATION_ID.
        Notification n = shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID);
        // Applying the RemoteViews inflates the layout with its click handlers attached, so
        // clicking the button fires that button's pending intent.
        n.contentView.apply(a, new FrameLayout(a)).findViewById(id).performClick();
        // The pending intent only records an activity start, so it is built here as
        // NotificationReturnSlot and set up, which runs the button's action.
        Robolectric.buildActivity(NotificationReturnSlot.class, app.getNextStartedActivity()).setup();
    }

    @Test
    public void noLeaves() throws Exception {
        back(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // No service was started, so the static player is still the null that open set.
        assertNull(PlayAudio.audioPlayer);
    }

    @Test
    public void yesPlaysSoundAndNotificationControlsIt() throws Exception {
        back(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(MainActivity.videoView.isPlaying());
        assertTrue(PlayAudio.audioPlayer.isPlaying());
        // The sound picks up where the video was left, within 500 ms of the 20 000 ms seek.
        assertEquals(20000, PlayAudio.audioPlayer.getCurrentPosition(), 500);
        // The play button toggles, so this first press pauses the sound.
        notif(R.id.notif_play);
        assertFalse(PlayAudio.audioPlayer.isPlaying());
        // a call's end leaves paused sound paused
        ShadowTelephonyManager phone = shadowOf(service.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(PlayAudio.audioPlayer.isPlaying());
        notif(R.id.notif_play);
        assertTrue(PlayAudio.audioPlayer.isPlaying());
        // Kept to check that stepping to the next item releases the old player.
        MediaPlayer first = PlayAudio.audioPlayer;
        notif(R.id.notif_next);
        // Next moves from item 0 to item 1, whose path NotificationReturnSlot records.
        assertEquals(PlayerTest.path(1), NotificationReturnSlot.currentPath);
        assertTrue(PlayAudio.audioPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        notif(R.id.notif_stop);
        assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID));
        assertFalse(PlayAudio.audioPlayer.isPlaying());
        // Stop ends the service as well, seen as the next stopped service in the shadow's record.
        assertEquals(PlayAudio.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void pickingAVideoEndsTheSoundAndTheNextSessionStepsOnFromIt() throws Exception {
        back(DialogInterface.BUTTON_NEGATIVE);
        notif(R.id.notif_next);
        // A fresh picker; tapping its first row starts the player, which is then built from the
        // recorded intent.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, new Intent().putExtra("fullscreenmode", "fullscreen")).setup().get();
        picker.videoList.getChildAt(0).performClick();
        a = Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup().get();
        // Opening the player from the picker ends the running sound: the notification is gone and
        // PlayAudio is stopped.
        assertNull(shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID));
        assertEquals(PlayAudio.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        answer(DialogInterface.BUTTON_NEGATIVE);
        notif(R.id.notif_next);
        // Next lands on item 1 again, so the new session counts from the picked first row, not
        // from item 1 where the earlier sound stood.
        assertEquals(PlayerTest.path(1), NotificationReturnSlot.currentPath);
    }

    @Test
    public void openVideoReturnsToPlayerAtSoundPosition() throws Exception {
        back(DialogInterface.BUTTON_NEGATIVE);
        // Moves the sound to 40 s so the player's position can be told apart from the 20 s the
        // video was left at.
        PlayAudio.audioPlayer.seekTo(40000);
        notif(R.id.notif_open);
        // Opening the video pauses the sound and keeps the same player, which is released further
        // down.
        assertFalse(PlayAudio.audioPlayer.isPlaying());
        Intent i = app.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        assertEquals(PlayerTest.path(0), shadowOf(MainActivity.videoView).getVideoPath());
        // The player resumes at the sound's 40 000 ms, not at the 20 000 ms the video had.
        assertEquals(40000, MainActivity.videoView.getCurrentPosition());
        assertTrue(MainActivity.videoView.isPlaying());
        // going back to background sound again lets go of the earlier player
        MediaPlayer first = PlayAudio.audioPlayer;
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(PlayAudio.audioPlayer.isPlaying());
    }
}
