package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.player.NotificationReturnSlot;

import java.io.File;

/**
 * The background-audio notification. Each new instance posts it again with the file name of
 * NotificationReturnSlot.currentPath; its four buttons open NotificationReturnSlot with the "DO"
 * extra. builder and remoteViews are static so NotificationReturnSlot can change and re-post them.
 */
public class NotificationHelper
{
	public static Notification.Builder builder;
	public static RemoteViews remoteViews;
	public static NotificationManager notificationManager;
	// Its own channel and ID, so the popup services' notifications do not replace it.
	public static final String CHANNEL_ID = "10002";
	public static final int NOTIFICATION_ID = 901;

	public NotificationHelper(Context context)
	{
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_player);
		remoteViews.setTextViewText(R.id.textSongName, new File(NotificationReturnSlot.currentPath).getName());
		remoteViews.setOnClickPendingIntent(R.id.notif_play, returnIntent(context, "volume", 1));
		remoteViews.setOnClickPendingIntent(R.id.notif_stop, returnIntent(context, "stop", 2));
		remoteViews.setOnClickPendingIntent(R.id.notif_next, returnIntent(context, "pause1", 3));
		remoteViews.setOnClickPendingIntent(R.id.notif_open, returnIntent(context, "openvideo", 4));
		builder = new Notification.Builder(context).setContentTitle("Popup player").setSmallIcon(R.drawable.icon96).setOngoing(true).setAutoCancel(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId(CHANNEL_ID);
		}
		updateNotification(remoteViews);
	}

	/**
	 * Each request code is distinct, so the four PendingIntents keep their own "DO" extra.
	 */
	public static PendingIntent returnIntent(Context context, String action, int requestCode)
	{
		Intent intent = new Intent(context, NotificationReturnSlot.class);
		intent.putExtra("DO", action);
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void updateNotification(RemoteViews views)
	{
		builder.setContent(views);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	public void dismiss()
	{
		notificationManager.cancel(NOTIFICATION_ID);
	}
}
