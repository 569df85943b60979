package black.orange.video.popup.player.corner.lockscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.os.PowerManager;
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

@RunWith(RobolectricTestRunner.class)
public class LockscreenTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void screenOffMovesSoundToLockscreen() throws Exception {
        ActivityController<MainActivity> c = PlayerTest.open(dir.getRoot());
        MainActivity a = c.get();
        MainActivity.videoView.seekTo(20000);
        shadowOf(a.getSystemService(PowerManager.class)).setIsInteractive(false);
        MainActivity.appSettings.editor.putBoolean("audioplaylockscreen", true).commit();
        c.pause();
        assertTrue(a.isFinishing());
        assertFalse(MainActivity.videoView.isPlaying());
        Intent i = shadowOf(a).getNextStartedActivity();
        lockscreen l = Robolectric.buildActivity(lockscreen.class, i).setup().get();
        assertEquals("a.mp4", ((TextView) l.findViewById(R.id.textSongName)).getText().toString());
        assertTrue(lockscreen.currentPlayer.isPlaying());
        assertEquals(20000, lockscreen.currentPlayer.getCurrentPosition(), 500);

        l.findViewById(R.id.btnPause).performClick();
        assertFalse(lockscreen.currentPlayer.isPlaying());
        l.findViewById(R.id.btnPause).performClick();
        assertTrue(lockscreen.currentPlayer.isPlaying());

        l.findViewById(R.id.btnNext).performClick();
        assertEquals(PlayerTest.path(1), lockscreen.currentPath);
        assertEquals("b.mp4", ((TextView) l.findViewById(R.id.textSongName)).getText().toString());
        assertTrue(lockscreen.currentPlayer.isPlaying());
        lockscreen.currentPlayer.seekTo(1000);
        shadowOf(getMainLooper()).idle();

        l.findViewById(R.id.btnDelete).performClick();
        assertTrue(l.isFinishing());
        assertFalse(lockscreen.currentPlayer.isPlaying());
        Robolectric.buildActivity(MainActivity.class, shadowOf(l).getNextStartedActivity()).setup();
        assertEquals(PlayerTest.path(1), shadowOf(MainActivity.videoView).getVideoURIString());
        assertEquals(1000, MainActivity.videoView.getCurrentPosition());
        assertTrue(MainActivity.videoView.isPlaying());
    }

    @Test
    public void staysWithScreenOnOrPreferenceOff() throws Exception {
        ActivityController<MainActivity> c = PlayerTest.open(dir.getRoot());
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        shadowOf(c.get().getSystemService(PowerManager.class)).setIsInteractive(false);
        MainActivity.appSettings.editor.putBoolean("audioplaylockscreen", false).commit();
        c.pause();
        assertFalse(c.get().isFinishing());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
