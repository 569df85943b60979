/*
 * Plays the current video's audio in the background through a static MediaPlayer that
 * NotificationReturnSlot also drives. Each start command builds a new looping player for
 * MainActivity.videoUrl, releases the previous one, seeks to the main VideoView's position and
 * starts. A phone-state listener, registered in onCreate and removed in onDestroy, pauses for
 * ringing or an active call and resumes on idle only when the call caused the pause.
 */
package black.orange.video.popup.player.corner.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PlayAudio extends Service
{
	public static MediaPlayer audioPlayer;
	public PhoneStateListener phoneStateListener;
	/**
	 * Records that the call listener paused playback, so idle resumes only what a call stopped and
	 * not a player paused some other way.
	 */
	public boolean pausedByCall = false;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		try
		{
			// Pause playback while a call is ringing or active, resume when it ends if the call paused it
			phoneStateListener = new PhoneStateListener()
			{
				@Override
				public void onCallStateChanged(int state, String incomingNumber)
				{
					if (state == TelephonyManager.CALL_STATE_RINGING)
					{
						if (audioPlayer != null)
						{
							if (audioPlayer.isPlaying())
							{
								pausedByCall = true;
								audioPlayer.pause();
							}
						}
					}
					else if (state == TelephonyManager.CALL_STATE_IDLE)
					{
						if (audioPlayer != null && pausedByCall)
						{
							pausedByCall = false;
							audioPlayer.start();
						}
					}
					else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						if (audioPlayer != null)
						{
							if (audioPlayer.isPlaying())
							{
								pausedByCall = true;
								audioPlayer.pause();
							}
						}
					}
					super.onCallStateChanged(state, incomingNumber);
				}
			};
			TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephony != null)
			{
				telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
		catch (Exception e)
		{
		}
	}

	

	@Override
	public void onDestroy()
	{
		Log.e("destroy call yes", "yes");
		TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null)
		{
			telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			// The old reference is kept so it can be released after the replacement is created.
			MediaPlayer previousPlayer = audioPlayer;
			if (MainActivity.shuffleEnabled)
			{
				// Each start command creates a new player and releases the previous one. Only the
				// launchState 50 path resets it first.
				audioPlayer = MediaPlayer.create(this, Uri.parse(MainActivity.videoUrl));
			}
			else
			{

				if (NotificationReturnSlot.launchState == 50)
				{
					NotificationReturnSlot.launchState = 70;
					// reset returns the old player to the idle state before it is replaced, and
					// setting launchState to 70 keeps this path from repeating on the next start.
					audioPlayer.reset();
					audioPlayer = MediaPlayer.create(this, Uri.parse(MainActivity.videoUrl));
				}
				else
				{
					audioPlayer = MediaPlayer.create(this, Uri.parse(MainActivity.videoUrl));
				}
			}
			if (previousPlayer != null) previousPlayer.release();
			audioPlayer.setLooping(true);
		}
		catch (Exception e)
		{
		}
		try
		{
			// If MediaPlayer.create returned null, these calls throw and the catch leaves nothing
			// playing.
			audioPlayer.seekTo(MainActivity.videoView.getCurrentPosition());
			audioPlayer.start();
		}
		catch (Exception e)
		{
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}

}
