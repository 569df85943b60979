/*
 * On boot completion, looks through the running services for CheckRecentRun. If none is found it
 * stores "enable" as true in PreferenceStore and, only below Android 8, starts that service
 * directly; on newer releases only the flag is written, and the service acts on it the next time
 * it is created.
 */
package black.orange.video.popup.player.corner.appsetting;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import storage.PreferenceStore;

public class AutoStartWidgetReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			PreferenceStore prefs = PreferenceStore.getInstance(context);
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			boolean serviceRunning = false;
			// Integer.MAX_VALUE asks for every running service the system will report, so the
			// search is not cut short by a small limit.
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
			{
				if (CheckRecentRun.class.getName().equals(service.service.getClassName()))
				{
					serviceRunning = true;
					break;
				}
			}
			if (serviceRunning == false)
			{
				int sdkversion = Build.VERSION.SDK_INT;
				prefs.editor.putBoolean("enable", true).commit();
				// On Android 8+ background services cannot be started from here
				if (sdkversion < Build.VERSION_CODES.O)
				{
					context.startService(new Intent(context, CheckRecentRun.class));
				}
			}
		}
	}
}
