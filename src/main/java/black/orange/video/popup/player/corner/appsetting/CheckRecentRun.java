/*
 * Runs a once-a-day check as a short-lived service, with all work done in onCreate. While the
 * "enable" preference is set, it counts distinct days and posts a reminder notification once seven
 * have been counted, then resets the count. It ends by replacing any pending alarm with one that
 * starts itself again the next day at 4 PM and by stopping itself, so each alarm delivery creates
 * a fresh instance and onCreate runs again.
 */
package black.orange.video.popup.player.corner.appsetting;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;

import storage.PreferenceStore;

import java.util.Calendar;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CheckRecentRun extends Service
{
	public CheckRecentRun()
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		PreferenceStore prefs = PreferenceStore.getInstance(this);
		if (prefs.preferences.getBoolean("enable", false))
		{
			// After a week of daily checks, remind the user about the app
			if (prefs.preferences.getInt("dayCount", 0) >= 7)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("reminder", "Reminder", NotificationManager.IMPORTANCE_DEFAULT));
				final Notification notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "reminder") : new Notification.Builder(this)).setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 131314, new Intent(this, SelectVideoActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).setContentTitle("We Miss You!").setContentText("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!").setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.drawable.icon96)
						.setTicker("Start doing Real MultiTasking! Tap to Enjoy Video Popup Player!").setWhen(System.currentTimeMillis()).getNotification();
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(131315, notification);
				// Resetting to zero starts a new seven-day cycle, so the next reminder needs seven
				// more counted days.
				prefs.setDayCount(0);

			}
			else
			{
				Calendar cal = Calendar.getInstance();
				int day = cal.get(Calendar.DAY_OF_WEEK);

				// The default is yesterday's DAY_OF_WEEK, so on the first run with no stored
				// "weekDay" the day counts; for example, on a Sunday (1) the default is 0, which
				// differs. After that a day counts only when today's weekday differs from the last
				// stored one, so repeated runs on the same day add nothing.
				if (day != prefs.preferences.getInt("weekDay", Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1))
				{
					int count = prefs.preferences.getInt("dayCount", 0);
					count++;
					prefs.setDayCount(count);
					Calendar calendar = Calendar.getInstance();
					int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
					prefs.editor.putInt("weekDay", weekDay).commit();
				}

			}
		}

		final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// FLAG_CANCEL_CURRENT together with the explicit cancel keeps a single pending check alarm
		// under request code 131313.
		final PendingIntent checkIntent = PendingIntent.getService(this, 131313, new Intent(this, CheckRecentRun.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.cancel(checkIntent);
		// Schedule the next check for the following day at 4 PM
		Calendar calendar = Calendar.getInstance();
		// HOUR is the 12-hour field, so 4 together with AM_PM set to PM gives 16:00; milliseconds
		// keep their current value.
		calendar.set(Calendar.HOUR, 4);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.AM_PM, Calendar.PM);
		// add moves to the next calendar day across week, month and year ends, whatever day the
		// locale's week starts on.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), checkIntent);
		stopSelf();

	}

}
