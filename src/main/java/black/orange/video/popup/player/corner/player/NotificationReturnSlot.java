/*
 * Handles taps on the playback notification in a transparent activity: the "DO" extra picks the
 * action, which acts on PlayAudio.audioPlayer and the shared NotificationHelper views. "volume"
 * toggles pause and play, "stop" stops playback and the service, "pause1" advances to the next
 * item of MediaGridAdapter.items, and "openvideo" pauses and opens MainActivity at the current
 * position. When no player exists, each action dismisses the notification and stops the PlayAudio
 * service, and the activity finishes at the end of onCreate.
 */
package black.orange.video.popup.player.corner.player;

import app.media.MediaGridAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import black.orange.video.popup.player.corner.R;

import notification.NotificationHelper;

import java.io.File;

public class NotificationReturnSlot extends Activity
{
	/**
	 * Static, so the playlist position carries over between notification taps, each of which
	 * creates a new instance.
	 */
	public static String currentPath;
	public static int playlistIndex;
	/**
	 * Starts at 1; "openvideo" sets it to 40, and PlayAudio treats 50 as a request to reset its
	 * player and then moves it to 70.
	 */
	public static int launchState = 1;
	public NotificationHelper notificationHelper;
	public String action;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.transp);
		try
		{
			notificationHelper = new NotificationHelper(this);
			// Without extras, getExtras() returns null and the exception is caught. Action then
			// stays null and the activity just finishes.
			action = (String) getIntent().getExtras().get("DO");
		}
		catch (Exception e)
		{
		}

		if (action != null)
		{
			if (action.equals("volume"))
			{
				if (PlayAudio.audioPlayer != null)
				{
					if (PlayAudio.audioPlayer.isPlaying())
					{
						PlayAudio.audioPlayer.pause();
						NotificationHelper.updateNotification(NotificationHelper.remoteViews);
						NotificationHelper.builder.setContent(NotificationHelper.remoteViews);
					}
					else
					{

						PlayAudio.audioPlayer.start();
						NotificationHelper.updateNotification(NotificationHelper.remoteViews);
					}
				}
				else
				{
					try
					{
						notificationHelper.dismiss();
						Intent intent = new Intent(NotificationReturnSlot.this, PlayAudio.class);
						stopService(intent);
						finish();
					}
					catch (Exception e)
					{
						finish();
					}
				}
			}
			else if (action.equals("stop"))
			{
				if (PlayAudio.audioPlayer != null)
				{
					PlayAudio.audioPlayer.stop();
					notificationHelper.dismiss();
					Intent intent = new Intent(NotificationReturnSlot.this, PlayAudio.class);
					stopService(intent);
					finish();
				}
				else
				{
					notificationHelper.dismiss();
					Intent intent = new Intent(NotificationReturnSlot.this, PlayAudio.class);
					stopService(intent);
					finish();
				}

			}
			else if (action.equals("pause1"))
			{
				if (PlayAudio.audioPlayer == null)
				{
					notificationHelper.dismiss();
					Intent intent = new Intent(NotificationReturnSlot.this, PlayAudio.class);
					stopService(intent);
					finish();

				}
				else
				{
					// At the last item nothing changes: with 5 items, index 3 steps to 4, and
					// index 4 stays.
					if (playlistIndex <  MediaGridAdapter.items.size()-1)
					{

						PlayAudio.audioPlayer.reset();
						try
						{
							currentPath = MediaGridAdapter.items.get(playlistIndex+1).path;
							playlistIndex++;
							String videoPath = currentPath;
							// Skip an entry whose thumbnail cannot be read, if another follows it
							Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
							if (bitmap == null && playlistIndex < MediaGridAdapter.items.size()-1)
							{
								currentPath = MediaGridAdapter.items.get(playlistIndex+1).path;
								playlistIndex++;
							}
							// The old player is released before a new one is created for the
							// chosen path, and then the song-name text in the notification is
							// refreshed.
							PlayAudio.audioPlayer.release();
							PlayAudio.audioPlayer = MediaPlayer.create(this, Uri.parse(currentPath));
							PlayAudio.audioPlayer.start();
							NotificationHelper.remoteViews.setTextViewText(R.id.textSongName,new File(currentPath).getName());
							NotificationHelper.updateNotification(NotificationHelper.remoteViews);
							NotificationHelper.builder.setContent(NotificationHelper.remoteViews);
						}
						catch (Exception e)
						{
						}

					}
				}
			}
			else if (action.equals("openvideo"))
			{
				Log.i("openvideo call", "yes");
				try
				{
					if (PlayAudio.audioPlayer == null)
					{
						notificationHelper.dismiss();
						Intent intent = new Intent(NotificationReturnSlot.this, PlayAudio.class);
						stopService(intent);
						finish();
					}
					else
					{
						launchState = 40;
						PlayAudio.audioPlayer.pause();
						notificationHelper.dismiss();
						// The position is read after pausing and passed to MainActivity as the
						// "duration" extra.
						int duration = PlayAudio.audioPlayer.getCurrentPosition();
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("duration", duration);
						startActivity(intent);

					}
				}
				catch (Exception e)
				{
				}
			}
		}
		else
		{
			finish();
		}
		// This final finish covers the branches that do not call it themselves.
		finish();
	}
}
