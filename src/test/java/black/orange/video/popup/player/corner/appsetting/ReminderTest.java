/*
 * Tests the boot receiver and the CheckRecentRun service that counts days and posts a reminder.
 * The receiver sets the enable preference only when CheckRecentRun is not listed as running. Each
 * run of the service may add one day to dayCount when the stored weekDay differs from today, and
 * schedules the next check for 16:00 tomorrow. A run at a count of 7 with enable on posts
 * notification 131315, which opens SelectVideoActivity, and resets the count. Because the tests
 * read and write the same SharedPreferences the service uses, they can set the count and weekday
 * directly.
 */
package black.orange.video.popup.player.corner.appsetting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import black.orange.video.popup.player.corner.SelectVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceStore.getInstance(app).preferences;
    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so today % 7 + 1 below is tomorrow's
     * weekday: Saturday, 7, gives 1.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

    private void run(Intent intent) {
        // Only onCreate runs; a null intent stands for a fresh start, and an alarm's intent for a
        // scheduled one.
        Robolectric.buildService(CheckRecentRun.class, intent).create();
    }

    private Notification reminder() {
        // Null until the reminder has been posted under this id.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(131315);
    }

    @Test
    public void bootEnablesDailyCount() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CheckRecentRun.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Called directly while CheckRecentRun is listed as running, the receiver leaves enable
        // unset.
        new AutoStartWidgetReceiver().onReceive(app, boot);
        assertFalse(prefs.getBoolean("enable", false));
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList());
        // With no service listed, a real broadcast, delivered once the main looper idles, sets
        // enable.
        app.sendBroadcast(boot);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("enable", false));

        run(null);
        // The first run counts one day and schedules the next check for 16:00 tomorrow with an
        // alarm aimed at CheckRecentRun.
        assertEquals(1, prefs.getInt("dayCount", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        Intent next = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CheckRecentRun.class.getName(), next.getComponent().getClassName());
        // Running the alarm's intent on the same day leaves the count at 1 and posts no reminder.
        run(next);
        assertEquals(1, prefs.getInt("dayCount", 0));
        assertNull(reminder());
    }

    @Test
    public void nextCheckIsTomorrowAt16WhenTheWeekStartsTomorrow() {
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[]{"Etc/GMT+12", "Etc/GMT-14"}) { // today is not a Saturday in one of them
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                // The fw extension makes the week start on tomorrow's weekday, named by %ta in the
                // root locale; if tomorrow is Wed, the week starts on Wednesday.
                Locale.setDefault(Locale.forLanguageTag("en-u-fw-" + String.format(Locale.ROOT, "%ta", tomorrow)));
                run(null);
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs());
                assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
                assertEquals(16, at.get(Calendar.HOUR_OF_DAY));
            }
        } finally {
            // Default locale and time zone are process-wide, so they are restored for later tests.
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dayCountingAndReminder() {
        // With enable unset, a count of 7 neither posts the reminder nor changes.
        prefs.edit().putInt("dayCount", 7).commit();
        run(null);
        assertNull(reminder());
        assertEquals(7, prefs.getInt("dayCount", 0));

        // A weekDay equal to today leaves the count unchanged.
        prefs.edit().putBoolean("enable", true).putInt("dayCount", 3).putInt("weekDay", today).commit();
        run(null);
        assertEquals(3, prefs.getInt("dayCount", 0));
        // A weekDay other than today adds one day (6 to 7) and stores today, but the reminder
        // waits for the next run.
        prefs.edit().putInt("dayCount", 6).putInt("weekDay", today % 7 + 1).commit();
        run(null);
        assertEquals(7, prefs.getInt("dayCount", 0));
        assertEquals(today, prefs.getInt("weekDay", 0));
        assertNull(reminder());

        // At 7 this run posts the reminder that opens SelectVideoActivity and resets the count to
        // 0.
        run(null);
        Notification n = reminder();
        assertEquals("We Miss You!", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SelectVideoActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(0, prefs.getInt("dayCount", -1));
    }
}
