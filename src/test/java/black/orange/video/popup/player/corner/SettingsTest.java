/*
 * Checks that the settings screen shows each of its three switches from the stored preferences and
 * that a tap flips the label and stores the opposite value. One preference is stored as false
 * beforehand while the other two are left unset and show on. The album-art image closes the
 * screen.
 */
package black.orange.video.popup.player.corner;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import black.orange.video.popup.player.corner.toggle.LabeledSwitch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void switchesShowAndStore() {
        SharedPreferences prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).preferences;
        // Stored as false before the screen opens; the other two keys are unset and are expected
        // on.
        prefs.edit().putBoolean("audioplaybackground", false).commit();
        Orange_SettingActivity settings = Robolectric.setupActivity(Orange_SettingActivity.class);
        int[] ids = {R.id.switchvideopopup, R.id.switchaudioback, R.id.switchaudiolockscreen};
        String[] keys = {"multiplepopupview", "audioplaybackground", "audioplaylockscreen"};
        boolean[] shown = {true, false, true};
        for (int i = 0; i < 3; i++) {
            LabeledSwitch s = settings.findViewById(ids[i]);
            assertEquals(keys[i], shown[i], s.isOn);
            s.performClick();
            assertEquals(shown[i] ? "OFF" : "ON", s.getText().toString());
            // The default is the shown value, so the check fails unless the tap actually stored
            // the flipped one.
            assertEquals(keys[i], !shown[i], prefs.getBoolean(keys[i], shown[i]));
        }
        settings.findViewById(R.id.imageViewAlbumArt).performClick();
        assertTrue(settings.isFinishing());
    }
}
