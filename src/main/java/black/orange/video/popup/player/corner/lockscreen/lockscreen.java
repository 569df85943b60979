/*
 * Shows a full-screen playback panel over the lock screen that continues the video from
 * MainActivity.videoUrl at the main VideoView's position, using a MediaPlayer held in a static
 * field. Buttons step to the next entry of MediaGridAdapter.items, toggle pause, or pause and
 * return to MainActivity, and back stops and releases the player. A phone-state listener pauses on
 * ringing or an active call and starts again on idle. onPause and onResume use pausedByCall to
 * save and restore the position across a call, and the listener registered in onCreate is removed
 * in onDestroy.
 */
package black.orange.video.popup.player.corner.lockscreen;

import app.media.MediaGridAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.player.MainActivity;

import java.io.File;

public class lockscreen extends Activity implements MediaPlayer.OnErrorListener
{
	public Button pauseButton;
	public Button returnButton;
	/**
	 * Set by the call listener and cleared only in onResume after the position is restored; the
	 * idle call state does not clear it.
	 */
	public boolean pausedByCall = false;
	public static MediaPlayer currentPlayer;
	/**
	 * Set true when the return button hands over to MainActivity and false when back ends
	 * playback.
	 */
	public static boolean exitRequested;
	public static int savedPosition;
	public static String currentPath;
	/**
	 * Index into MediaGridAdapter.items of the entry playing here, seeded from
	 * MediaGridAdapter.selectedPosition.
	 */
	public int playlistIndex = 0;
	public PhoneStateListener phoneStateListener;

	@Override
	public void onBackPressed()
	{

		// Back stops and releases the shared player, so any later use of currentPlayer needs a new
		// instance.
		currentPlayer.stop();
		currentPlayer.release();
		exitRequested = false;
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (SelectVideoActivity.prefs.isLoggingEnabled())
		{
			Log.i(" lockscreen call yes", "yes");
		}
		getIntent().getBooleanExtra("app_foreground", false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature runs before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// FLAG_SHOW_WHEN_LOCKED lets this panel appear above the keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.setContentView(R.layout.orange_custom_notification);
		playlistIndex = MediaGridAdapter.selectedPosition;
		try
		{
			// Pause playback while a call is ringing or active, resume when it ends
			phoneStateListener = new PhoneStateListener()
			{
				@Override
				public void onCallStateChanged(int state, String incomingNumber)
				{
					if (state == TelephonyManager.CALL_STATE_RINGING)
					{
						if (currentPlayer != null)
						{
							if (currentPlayer.isPlaying())
							{
								pausedByCall = true;
								currentPlayer.pause();
								pauseButton.setBackgroundResource(R.drawable.ic_play);
							}
						}
					}
					else if (state == TelephonyManager.CALL_STATE_IDLE)
					{
						if (currentPlayer != null)
						{
							// On idle the player is started whenever one exists, whether or not a
							// call paused it.
							currentPlayer.start();
							pauseButton.setBackgroundResource(R.drawable.ic_pause);
						}
					}
					else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
					{
						if (currentPlayer != null)
						{
							if (currentPlayer.isPlaying())
							{
								pausedByCall = true;
								currentPlayer.pause();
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
		pauseButton = ((Button) findViewById(R.id.btnPause));
		returnButton = ((Button) findViewById(R.id.btnDelete));
		Button nextButton = (Button) findViewById(R.id.btnNext);

		nextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The guard keeps index+1 in range: with 5 items, index 3 moves to 4, and at index
				// 4 nothing happens.
				if (playlistIndex < MediaGridAdapter.items.size()-1) {

				try
				{
					currentPlayer.reset();
					pauseButton.setBackgroundResource(R.drawable.ic_pause);
					currentPath = MediaGridAdapter.items.get(playlistIndex+1).path;
					playlistIndex++;
					TextView songName = (TextView) findViewById(R.id.textSongName);
					songName.setText(new File(currentPath).getName());
					String videoPath = currentPath;
					TextView albumName = (TextView) findViewById(R.id.textAlbumName);
					albumName.setText(" Video Popup Player");
					ImageView imageView = (ImageView) findViewById(R.id.imageViewAlbumArt);
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
					imageView.setImageBitmap(bitmap);

					// A null thumbnail skips one more entry if another follows: with 5 items,
					// moving from 2 to 3 with no thumbnail lands on 4. Only one entry is ever
					// skipped.
					if (bitmap == null && playlistIndex < MediaGridAdapter.items.size()-1) {
						currentPlayer.reset();
						
			currentPath = MediaGridAdapter.items.get(playlistIndex+1).path;
			playlistIndex++;
						
			songName.setText(new File(currentPath).getName());

			videoPath = currentPath;
			albumName.setText("Video Popup Player");
			imageView = (ImageView) findViewById(R.id.imageViewAlbumArt);
					
					}
			
			imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND));
			
			// The old player is released before a new one is created for currentPath; any
			// exception in this block is swallowed.
			currentPlayer.release();
			currentPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentPath));
			currentPlayer.setLooping(false);
			currentPlayer.start();
				}
				catch (Exception e)
				{
				}
						
					}
			
		}});

		pauseButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (currentPlayer.isPlaying())
				{
					currentPlayer.pause();
					pauseButton.setBackgroundResource(R.drawable.ic_play);
				}
				else
				{
					currentPlayer.start();
					pauseButton.setBackgroundResource(R.drawable.ic_pause);
				}
			}
		});
		returnButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
			
					// Pausing rather than releasing keeps the player and its position; finish then
					// closes this panel.
					exitRequested = true;
					currentPlayer.pause();

					Intent intent = new Intent(lockscreen.this, MainActivity.class);
					startActivity(intent);
					finish();
			}
		});

			// Continue the video from the main player's position
			currentPath = MainActivity.videoUrl;
			TextView songName = (TextView) findViewById(R.id.textSongName);
			songName.setText(new File(currentPath).getName());

			String videoPath = currentPath;
			TextView albumName = (TextView) findViewById(R.id.textAlbumName);
			albumName.setText("Video Popup Player");
			ImageView imageView = (ImageView) findViewById(R.id.imageViewAlbumArt);
			imageView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND));
			// Any player left in the static field is released before being replaced, so two native
			// players are not held at once.
			if (currentPlayer != null) currentPlayer.release();
			currentPlayer = MediaPlayer.create(lockscreen.this, Uri.parse(currentPath));
			currentPlayer.setLooping(false);
			currentPlayer.seekTo((MainActivity.videoView.getCurrentPosition()));
			currentPlayer.start();

			// Looping is off, so when the file ends the button shows the play icon and the next
			// entry is not started automatically.
			currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					pauseButton.setBackgroundResource(R.drawable.ic_play);
				}
			});

		
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null)
		{
			// LISTEN_NONE with the same listener instance stops call callbacks once this activity
			// is gone.
			telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}

	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		finish();
		// Returning true tells MediaPlayer the error is handled, so no completion callback follows
		// it.
		return true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (pausedByCall)
		{
			// The position is saved only while a call has paused playback; onResume seeks back to
			// it and clears the flag.
			savedPosition = currentPlayer.getCurrentPosition();
		}
	
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (pausedByCall)
		{
			pausedByCall = false;
			currentPlayer.seekTo(savedPosition);
			pauseButton.setBackgroundResource(R.drawable.ic_pause);
		}

	}
	
}
