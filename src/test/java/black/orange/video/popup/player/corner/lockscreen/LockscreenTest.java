/*
 * Tests the handover of sound from MainActivity to the lockscreen activity and back. When the
 * screen is off and the audioplaylockscreen preference is on, pausing the player finishes it and
 * starts lockscreen. lockscreen plays the same file from about the same position through the
 * MediaPlayer in its static currentPlayer. Its buttons pause and resume, skip to the next file
 * while releasing the old player, and return to MainActivity at the current file and position.
 * Other cases check that a call keeps the position, that a destroyed lock screen ignores call
 * changes, and that the player stays open when the screen is on or the preference is off.
 */
package black.orange.video.popup.player.corner.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.player.MainActivity;
import black.orange.video.popup.player.corner.player.PlayerTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LockscreenTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void screenOffMovesSoundToLockscreen() throws Exception {
        // PlayerTest.open starts MainActivity on the folder; the title check below shows its first
        // video is a.mp4.
        ActivityController<MainActivity> c = PlayerTest.open(dir.getRoot());
        MainActivity a = c.get();
        MainActivity.videoView.seekTo(20000);
        // Screen off and the preference on must both hold when the activity pauses.
        shadowOf(a.getSystemService(PowerManager.class)).setIsInteractive(false);
        MainActivity.appSettings.editor.putBoolean("audioplaylockscreen", true).commit();
        c.pause();
        // The pause finishes the player, stops its video and starts the lock screen, which takes
        // over the file and position.
        assertTrue(a.isFinishing());
        assertFalse(MainActivity.videoView.isPlaying());
        Intent i = shadowOf(a).getNextStartedActivity();
        lockscreen l = Robolectric.buildActivity(lockscreen.class, i).setup().get();
        assertEquals("a.mp4", ((TextView) l.findViewById(R.id.textSongName)).getText().toString());
        assertTrue(lockscreen.currentPlayer.isPlaying());
        // Allows 500 of drift from the 20000 seek.
        assertEquals(20000, lockscreen.currentPlayer.getCurrentPosition(), 500);

        l.findViewById(R.id.btnPause).performClick();
        assertFalse(lockscreen.currentPlayer.isPlaying());
        l.findViewById(R.id.btnPause).performClick();
        assertTrue(lockscreen.currentPlayer.isPlaying());

        MediaPlayer first = lockscreen.currentPlayer;
        // Next releases the previous MediaPlayer, leaving it in END, and plays PlayerTest.path(1),
        // b.mp4.
        l.findViewById(R.id.btnNext).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(PlayerTest.path(1), lockscreen.currentPath);
        assertEquals("b.mp4", ((TextView) l.findViewById(R.id.textSongName)).getText().toString());
        assertTrue(lockscreen.currentPlayer.isPlaying());
        lockscreen.currentPlayer.seekTo(1000);
        shadowOf(getMainLooper()).idle();

        // Delete finishes the lock screen, pauses its player and starts MainActivity, which must
        // resume the second video at 1000.
        l.findViewById(R.id.btnDelete).performClick();
        assertTrue(l.isFinishing());
        assertFalse(lockscreen.currentPlayer.isPlaying());
        Robolectric.buildActivity(MainActivity.class, shadowOf(l).getNextStartedActivity()).setup();
        assertEquals(PlayerTest.path(1), shadowOf(MainActivity.videoView).getVideoURIString());
        assertEquals(1000, MainActivity.videoView.getCurrentPosition());
        assertTrue(MainActivity.videoView.isPlaying());
        // the next lock screen lets go of the paused player
        first = lockscreen.currentPlayer;
        Robolectric.buildActivity(lockscreen.class).setup();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void callKeepsPositionAndClosedScreenIgnoresCalls() throws Exception {
        PlayerTest.open(dir.getRoot());
        MainActivity.videoView.seekTo(20000);
        ActivityController<lockscreen> l = Robolectric.buildActivity(lockscreen.class).setup();
        ShadowTelephonyManager phone = shadowOf(l.get().getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // A pause and resume while the phone rings must keep the position.
        l.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(20000, lockscreen.currentPlayer.getCurrentPosition(), 500);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        l.get().onBackPressed();
        // After back and a full teardown the activity no longer exists.
        l.pause().stop().destroy();
        // as on a device, a released player throws
        shadowOf(lockscreen.currentPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // With EMULATE, calls on the released player throw, so these call-state changes after
        // destroy must raise nothing; that is the only check here.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void staysWithScreenOnOrPreferenceOff() throws Exception {
        ActivityController<MainActivity> c = PlayerTest.open(dir.getRoot());
        // With the screen on, a pause and resume leaves the player open.
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        shadowOf(c.get().getSystemService(PowerManager.class)).setIsInteractive(false);
        MainActivity.appSettings.editor.putBoolean("audioplaylockscreen", false).commit();
        // With the screen off but the preference off, the pause finishes nothing and starts no
        // activity.
        c.pause();
        assertFalse(c.get().isFinishing());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
