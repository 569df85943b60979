/*
 * Plays a video in a floating overlay window that sits above other apps, with its own play, seek,
 * volume and close controls. onCreate inflates the popup, wires the control listeners, adds it to
 * the WindowManager, posts a notification and starts listening for calls. Each onStartCommand then
 * picks the video: a resume of lastVideoPath, the path chosen in SelectVideoActivity, or
 * MainActivity's video at that player's position. The window is sized once the video is prepared.
 * Static fields carry the path and resume state between service instances and StartService. Two
 * handlers drive a 100 ms progress refresh and a 20 s control auto-hide.
 */
package black.orange.video.popup.player.corner.appservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.control.ShuffleClickService5;
import app.control.PlaybackErrorNextListener5;
import app.control.CompletionListenerService5;
import app.control.TimeFormatter;
import app.control.MediaRestartListener;
import app.control.PlayPauseClickListener;
import app.control.ReopenPopupClickListener;
import app.control.CloseButtonClickListener;
import app.control.PopupDragTouchListener;
import app.control.VisibilityCheckRunnable;
import app.control.ZoomToggleClickListener;
import app.control.NextShuffleClickListener;
import app.control.PlaylistNavListener;
import app.media.MediaGridAdapter;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.player.MainActivity;
import black.orange.video.popup.player.corner.player.VodView;

import helper.PopupHelper;

import java.io.File;

import androidx.core.app.NotificationCompat;

	/**
	 * Also serves as the seek bar's listener. Dragging stops the progress refresh, and releasing
	 * seeks to the chosen percentage.
	 */
	public class Orange_Service5 extends Service implements SeekBar.OnSeekBarChangeListener {
	    public View overlayView;
	    public WindowManager.LayoutParams layoutParams;
	    public WindowManager windowManager;
	    public ScaleGestureDetector scaleDetector;
	    public VodView videoView;
	    public TextView currentTimeText, maxTimeText;
	    public ImageView shuffleButton;
	    public Button forwardButton, backwardButton, playButton, minimizeButton, closeButton, volumeButton, fullscreenButton;
	    public SeekBar progressBar;
	    public GestureDetector gestureDetector;

	    public int videoWidth, videoHeight;

	    public boolean playNext = false;
	    /**
	     * Static, so it outlives this instance and other classes can read it. onStartCommand sets
	     * it together with lastVideoPath and videoUrl.
	     */
	    public static String currentUrl = "";
	    /**
	     * Path that the resume branch and Service5RetryTask reload and whose file name
	     * showNotification displays. It must be non-null before showNotification runs, since a
	     * File is built from it.
	     */
	    public static String lastVideoPath;

	    /**
	     * Position in ms from which the resume branch of onStartCommand restarts lastVideoPath.
	     */
	    public static int resumePosition;
	    /**
	     * Shared start state. StartService turns 900 into 1000 before starting this service, and
	     * 1000 makes onStartCommand resume instead of loading a new video. It is then set to 3, so
	     * later start commands load normally.
	     */
	    public static int playbackState;

	    public Handler progressHandler = new Handler();


	    public TimeFormatter timeFormatter;

	    public String videoUrl;
	    public String pendingUrl = "";
	    public int errorState = 1;



	    @Override
	    public IBinder onBind(Intent intent) {
	        return null;
	    }

	    /**
	     * Value of the "mode" extra. "popup" takes the path from SelectVideoActivity; any other
	     * value takes it from MainActivity.
	     */
	    public String mode = "";

	    public LinearLayout bottomControls;
	    public RelativeLayout topControls;
		public PopupHelper settings;

	    /**
	     * Flipped by MuteToggleListener on each prepare it handles. The sizing listener in
	     * onStartCommand restores full volume without changing it.
	     */
	    public boolean muted;
	    /**
	     * Set only when a call pauses a video that was playing, so the idle state resumes that
	     * playback and not one the user paused.
	     */
	    public boolean pausedByCall = false;
	    public CallStateListener phoneStateListener;
	    public int screenLongSide;
	    public int screenShortSide;

	    public Handler hideHandler = new Handler();
	    /**
	     * VisibilityCheckRunnable, posted on hideHandler 20 s after each start command or single
	     * tap. The earlier post is removed first, so only the latest one fires.
	     */
	    public Runnable hideControlsTask;

	    /**
	     * Copied from MediaGridAdapter.selectedPosition on each start command; it is 0 until then.
	     */
	    public int currentIndex = 0;
	    public boolean isFullscreen = false;



	    /**
	     * Posts an ongoing notification that is not auto-cancelled, with id notificationId on
	     * channel "70007", showing the video's file name. Tapping it opens StartService, which
	     * starts whichever popup service is pending. FLAG_IMMUTABLE is the mutability flag that
	     * newer Android versions require for a PendingIntent.
	     */
	    public void showNotification()
	    {
		    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		    Intent notificationIntent = new Intent(this, StartService.class);

		    PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId /* Request code */, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			    int importance = NotificationManager.IMPORTANCE_HIGH;
			    // Creating a channel whose id already exists does not add a second one, so
			    // repeated calls reuse channel "70007".
			    NotificationChannel mChannel = new NotificationChannel("70007", "NOTIFICATION_CHANNEL_NAME", importance);
			    mChannel.enableLights(true);
			    mChannel.setLightColor(Color.RED);
			    if (notificationBuilder != null) notificationBuilder.setChannelId("70007");
			    notificationManager.createNotificationChannel(mChannel);
		    }

		    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "70007");


		    builder.setContentTitle("Video Popup Player");	            builder.setContentText(new File(lastVideoPath).getName());	            builder.setTicker("Notification!");	            builder.setWhen(System.currentTimeMillis());	            builder.setContentIntent(contentIntent);	            builder.setOngoing(true);	            builder.setAutoCancel(false);	            builder.setSmallIcon(R.drawable.icon96);	            notificationBuilder = builder;	            notificationManager.notify(notificationId /* ID of notification */, builder.build());
	    }



	    /**
	     * Refreshes both time labels and the seek bar from the VideoView, then reposts itself
	     * every 100 ms until a seek or onDestroy removes it. The bar holds a percentage, because
	     * onCreate sets its max to 100.
	     */
	    public Runnable progressUpdater = new Runnable() {
	        @Override
	        public void run() {

	            long totalDuration = videoView.getDuration();
	            long currentPosition = videoView.getCurrentPosition();

	            // Update UI (TextViews and SeekBar)
	            maxTimeText.setText(timeFormatter.formatTime(totalDuration));
	            currentTimeText.setText(timeFormatter.formatTime(currentPosition));
	            progressBar.setProgress(timeFormatter.getProgressPercent(currentPosition, totalDuration));

	            progressHandler.postDelayed(this, 100);
	        }
	    };
	    public NotificationManager notificationManager;
	    public NotificationCompat.Builder notificationBuilder;
	    public int notificationId         = 7;


	    @Override
	    public void onCreate() {
	        super.onCreate();
	        timeFormatter = new TimeFormatter(0);

	        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        // After this branch screenLongSide always holds the longer screen side. In portrait the
	        // reported width is the short side, so the two values are swapped. onScale uses it as
	        // the height limit.
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	            screenLongSide = wm.getDefaultDisplay().getWidth();
	            screenShortSide = wm.getDefaultDisplay().getHeight();
	        } else {
	            screenShortSide = wm.getDefaultDisplay().getWidth();
	            screenLongSide = wm.getDefaultDisplay().getHeight();
	        }

	        settings = new PopupHelper(this);

	        // Before Android O, overlays use TYPE_PHONE; from O on, app overlays must use
	        // TYPE_APPLICATION_OVERLAY. FLAG_NOT_FOCUSABLE leaves key input to the app behind, and
	        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
	                layoutParams = new WindowManager.LayoutParams(
	                        WindowManager.LayoutParams.WRAP_CONTENT,
	                        WindowManager.LayoutParams.WRAP_CONTENT,
	                        WindowManager.LayoutParams.TYPE_PHONE,
	                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
	                        PixelFormat.TRANSLUCENT
	                );

	        } else {
	            layoutParams = new WindowManager.LayoutParams(
	                    WindowManager.LayoutParams.WRAP_CONTENT,
	                    WindowManager.LayoutParams.WRAP_CONTENT,
	                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
	                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
	                    PixelFormat.TRANSLUCENT
	            );
	        }

	        // With centre gravity, the x and y offsets count from the screen centre, so 0, 0
	        // places the popup in the middle.
	        layoutParams.gravity = Gravity.CENTER;
	        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	        // Inflate overlay layout
	        overlayView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.orange_pop_player, null);

	        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

	        videoView = overlayView.findViewById(R.id.videoView);
	        progressBar = overlayView.findViewById(R.id.mplayer_seekbar);
	        currentTimeText = overlayView.findViewById(R.id.mplayer_curpos);
	        maxTimeText = overlayView.findViewById(R.id.mplayer_maxpos);
	        shuffleButton = overlayView.findViewById(R.id.suffle_btn);
	        volumeButton = overlayView.findViewById(R.id.volume_btn);
	        playButton = overlayView.findViewById(R.id.play_btn);
	        bottomControls = overlayView.findViewById(R.id.bottom_layout);
	        topControls = overlayView.findViewById(R.id.up_layout);
	        forwardButton = overlayView.findViewById(R.id.forword_btn);
	        backwardButton = overlayView.findViewById(R.id.backword_btn);
	        RelativeLayout videoFrame = overlayView.findViewById(R.id.video_frame);
	        fullscreenButton = overlayView.findViewById(R.id.fullscreenplayer);


	        // The bar is a 0–100 percentage that progressUpdater fills and onStopTrackingTouch
	        // converts back to ms.
	        progressBar.setOnSeekBarChangeListener(this);
	        progressBar.setProgress(0);
	        progressBar.setMax(100);

	        // No video is set yet, so these labels show the formatter's output for an unloaded
	        // VideoView until progressUpdater first runs.
	        long totalDuration = videoView.getDuration();
	        currentTimeText.setText(timeFormatter.formatTime(videoView.getCurrentPosition()));
	        maxTimeText.setText(timeFormatter.formatTime(totalDuration));

			// Runs once, one second after creation. It reloads lastVideoPath and sets
			// MuteToggleListener as the prepared listener. That replaces the sizing listener set
			// in onStartCommand if that listener was set first.
			new Handler().postDelayed(new Service5RetryTask(this), 1000);

	        // Created here but first posted by onStartCommand, which runs after onCreate, or by a
	        // single tap.
	        hideControlsTask = new VisibilityCheckRunnable(this);

	        String url = VideoPickerActivity.pickedPath;
	        currentIndex = 0;

			fullscreenButton.setOnClickListener(new ZoomToggleClickListener(this));

	        forwardButton.setOnClickListener(new NextShuffleClickListener(this));
	        backwardButton.setOnClickListener(new PlaylistNavListener(this));
	        shuffleButton.setOnClickListener(new ShuffleClickService5( this));
	        videoView.setOnErrorListener(new PlaybackErrorNextListener5( this));
	        videoView.setOnCompletionListener(new CompletionListenerService5( this));
	        volumeButton.setOnClickListener(new MediaRestartListener(this));

			playButton.setOnClickListener(new PlayPauseClickListener(this));



	        minimizeButton = overlayView.findViewById(R.id.minimize);
	        closeButton = overlayView.findViewById(R.id.cross);

			minimizeButton.setOnClickListener(new ReopenPopupClickListener(this));
			closeButton.setOnClickListener(new CloseButtonClickListener(this));

	        SelectVideoActivity.nextIsOrangeService = false;
	        SelectVideoActivity.nextIsOrangeService2 = false;
	        SelectVideoActivity.nextIsOrangeService3 = false;
	        SelectVideoActivity.nextIsOrangeService4 = false;
	        boolean fullscreenMode = SelectVideoActivity.fullscreenMode;
			overlayView.setOnTouchListener(new PopupDragTouchListener(this));
	        try {
	            // A failed addView is swallowed and the service keeps running without a visible
	            // popup. The removeView in onDestroy then throws too and is caught.
	            windowManager.addView(overlayView, layoutParams);
	        } catch (Exception ignored) {

	        }

	          gestureDetector = new GestureDetector(this, new TapListener());


	            // A second, minimal notification with id 800 on channel "770007". onDestroy
	            // cancels it by that id, while showNotification uses id 7 on channel "70007".
	            notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	                int importance = NotificationManager.IMPORTANCE_HIGH;
	                NotificationChannel mChannel = new NotificationChannel("770007", "NOTIFICATION_CHANNEL_NAME", importance);
	                mChannel.enableLights(true);
	                mChannel.setLightColor(Color.RED);
	                notificationManager.createNotificationChannel(mChannel);

	            }


	            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "770007");
	            builder.setSmallIcon(R.drawable.icon96);
	            builder.setContentTitle("Video Popup player");
	            notificationManager.notify(800, builder.build());

	        // Pauses playback on ringing or off-hook and resumes it on idle if the call paused it.
	        phoneStateListener = new CallStateListener();
	        // mgr can be null on devices without telephony. The call listener then stays
	        // unregistered, and onDestroy skips unregistering it the same way.
	        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	        if (mgr != null) {
	            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	        }
	    }

	    /**
	     * Resizes the popup while pinching. startWidth and startHeight begin at the VideoView's
	     * size and are multiplied by each step's factor, so scaling compounds. For example,
	     * 400×600 px with factors 1.1 then 1.1 gives 440×660, then 484×726.
	     */
	    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	        public int startHeight;
	        public int startWidth;

	        @Override
	        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
	            bottomControls.setVisibility(View.GONE);
	            topControls.setVisibility(View.GONE);

	            startWidth = videoView.getWidth();
	            startHeight = videoView.getHeight();
	            return true;
	        }

	        @Override
	        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
	            startWidth = (int) (startWidth * (scaleGestureDetector.getScaleFactor()));
	            startHeight = (int) (startHeight * (scaleGestureDetector.getScaleFactor()));
	            bottomControls.setVisibility(View.GONE);
	            topControls.setVisibility(View.GONE);
	            // Resize only above the minimum popup width and below the screen limit
	            if (videoHeight >= videoWidth) {
	                if (startWidth > dpToPx(225) && startHeight < screenLongSide) {
	                    videoView.setSurfaceSize(startWidth, startHeight);
	                    layoutParams.width = startWidth;
	                    layoutParams.height = startHeight;
	                    windowManager.updateViewLayout(overlayView, layoutParams);
	                    return true;
	                }
	            } else if (startWidth > dpToPx(310) && startHeight < screenLongSide) {
	                videoView.setSurfaceSize(startWidth, startHeight);
	                layoutParams.width = startWidth;
	                layoutParams.height = startHeight;
	                windowManager.updateViewLayout(overlayView, layoutParams);
	                return true;
	            }
	            return true;
	        }

	        @Override
	        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

	        }

	    }

	    /**
	     * Rounds to the nearest pixel by adding 0.5 before truncating. At density 2.625, 310 dp
	     * gives 813.75 + 0.5 = 814.25, so 814 px.
	     */
	    public int dpToPx(int dp) {
	        float density = getResources().getDisplayMetrics().density;
	        return (int) (dp * density + 0.5f);
	    }


	    /**
	     * Removes both handler chains first, so neither runs against a stopped video or a removed
	     * view. It then stops the player, removes the window, cancels notification 800 and
	     * unregisters the call listener.
	     */
	    @Override
	    public void onDestroy() {
	        progressHandler.removeCallbacks(progressUpdater);
	        hideHandler.removeCallbacks(hideControlsTask);
	        videoView.stopPlayback();
	        // The close buttons may have removed the popup already; removeView then throws.
	        try {
	            windowManager.removeView(overlayView);
	        } catch (Exception ignored) {
	        }
	        notificationManager.cancel(800);
	        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	        if (mgr != null) {
	            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	        }
	        super.onDestroy();
	    }

	    /**
	     * Reads the intent without a null check, so the service must be started with an intent
	     * carrying "mode". Returning START_NOT_STICKY means the system does not recreate the
	     * service with a null intent after killing it.
	     */
	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {


	        String getMode = intent.getStringExtra("mode");
	        mode = getMode;

	        try {
	            // Hides the control bars 20 s after the latest start command.
	            hideHandler.removeCallbacks(hideControlsTask);
	            hideHandler.postDelayed(hideControlsTask, 20000);
	        } catch (Exception ignored) {
	        }
	        currentIndex = MediaGridAdapter.selectedPosition;

	        // Size the popup for a vertical or horizontal video.
	        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
	            @Override
	            public void onPrepared(MediaPlayer mp) {
	                // ScaleListener reads these values to choose the minimum width.
	                videoHeight = mp.getVideoHeight();
	                videoWidth = mp.getVideoWidth();
	                // Only strictly wider videos get 310×200 dp. Square videos take the 225×330 dp
	                // portrait size, the same split ScaleListener uses.
	                if (videoWidth > videoHeight) {
	                    layoutParams.width = dpToPx(310);
			            layoutParams.height = dpToPx(200);
	                    windowManager.updateViewLayout(overlayView, layoutParams);
	                } else {
	                    layoutParams.width = dpToPx(225);
	                    layoutParams.height = dpToPx(330);
	                    windowManager.updateViewLayout(overlayView, layoutParams);
	                }

	                // Restores the volume icon and the volume but leaves muted as it was.
	                // MuteToggleListener reads that flag once it replaces this listener.
	                volumeButton.setBackgroundResource(R.drawable.volume_icon);
	                mp.setVolume(100,100);

	            }
	        });

	        try {
	            // StartService set 1000, so the last video is replayed from resumePosition instead
	            // of loading a new one.
	            if (playbackState == 1000) {
	                videoView.setVideoURI(Uri.parse(lastVideoPath));

	                videoView.seekTo(resumePosition);
	                videoView.start();
	                scheduleProgressUpdates();
	            } else {
					// popup mode takes the path chosen in SelectVideoActivity; otherwise the video
					// comes from MainActivity. All three path fields are set, so the notification
					// and the retry task use the same video.
					if (mode.equals("popup")) {
						videoUrl = SelectVideoActivity.currentPath;
						lastVideoPath = videoUrl;
						currentUrl = videoUrl;

						videoView.setVideoURI(Uri.parse(videoUrl));
					} else {
						videoUrl = MainActivity.videoUrl;
						lastVideoPath = videoUrl;
						currentUrl = videoUrl;

	                System.out.println("url----" + videoUrl);
	                System.out.println("previous_url_service4----" + lastVideoPath);
	                System.out.println("url_service4----" + currentUrl);
	                videoView.setVideoURI(Uri.parse(lastVideoPath));
					}
	            }
	        } catch (Exception ignored) {

	        }

	        try {

	            // Second pass over the same state. After a resume, 3 marks the state as used, so
	            // the next start command loads a new video. An exception in either block is
	            // swallowed and leaves the popup without playback.
	            if (playbackState == 1000) {
	                playbackState = 3;
	            } else {
					if (mode.equals("popup")) {

						videoView.start();
						progressBar.setProgress(0);

					} else {

	                // Continues from MainActivity's player position; for example, 42 000 ms there
	                // starts this popup at 42 s. If that read throws, the catch skips setMax and
	                // the progress scheduling.
	                int currentPosition = MainActivity.videoView.getCurrentPosition();
	                    videoView.seekTo(currentPosition);
	                    videoView.start();
	                    progressBar.setProgress(0);

							}
	                // Progress updates start here only for new videos; the resume branch has
	                // already scheduled them above.
	                progressBar.setMax(100);
	                scheduleProgressUpdates();
	                }
	            } catch (Exception ignored) {

	            }


	        return START_NOT_STICKY;
	    }


	    @Override
	    public void onProgressChanged ( SeekBar seekBar, int i, boolean fromUser){

	    }

	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	        // Stops the refresh so it does not move the thumb under the user's finger.
	        progressHandler.removeCallbacks(progressUpdater);
	    }

	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	        progressHandler.removeCallbacks(progressUpdater);

	        int duration = videoView.getDuration();
	        // Converts the 0–100 bar position back to ms for seekTo. Removing the callbacks again
	        // before rescheduling leaves a single update chain.
	        int seekTo = timeFormatter.percentToMs(seekBar.getProgress(), duration);
	        videoView.seekTo(seekTo);

	        scheduleProgressUpdates();
	    }

	    /**
	     * Each call starts a self-reposting chain, so callers either remove pending callbacks
	     * first or call it once per load.
	     */
	    public void scheduleProgressUpdates() {
	        progressHandler.postDelayed(progressUpdater, 100);
	    }

	    public void toggleControls() {
	        // isShown is true only when the view and all its ancestors are visible and attached.
	        // If either bar is hidden, both are shown.
	        if (topControls.isShown() && bottomControls.isShown()) {
	            topControls.setVisibility(View.GONE);
	            bottomControls.setVisibility(View.GONE);

	        } else {
	            topControls.setVisibility(View.VISIBLE);
	            bottomControls.setVisibility(View.VISIBLE);
	            topControls.invalidate();
	            bottomControls.invalidate();

	        }
	    }


		/**
		 * Flips mute on every prepare it receives. Service5RetryTask installs it one second after
		 * onCreate, which replaces the sizing listener from onStartCommand, so later prepares no
		 * longer resize the popup.
		 */
		public class MuteToggleListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (muted) {
                mp.setVolume(100, 100);
                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                muted = false;
            } else {
                mp.setVolume(0, 0);
                volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                muted = true;
            }

        }
    }

	    /**
	     * Single taps restart the 20 s hide timer and toggle the bars. onSingleTapConfirmed waits
	     * out the double-tap timeout, so a double tap does neither.
	     */
	    public class TapListener extends GestureDetector.SimpleOnGestureListener {
	        /**
	         * Restarts the hide timer and toggles the control bars.
	         */
	        @Override
	        public boolean onSingleTapConfirmed(MotionEvent e) {

	            hideHandler.removeCallbacks(hideControlsTask);
	            hideHandler.postDelayed(hideControlsTask, 20000);
	            toggleControls();
	            return true;
	        }


	        @Override
	        public boolean onDoubleTapEvent(MotionEvent e) {
	            return super.onDoubleTapEvent(e);
	        }
	    }

	    /**
	     * Ringing and off-hook each pause only a video that is playing and set pausedByCall; a
	     * later idle resumes it. When a ringing call is answered, the video is already paused, so
	     * off-hook leaves the flag as ringing set it.
	     */
	    public class CallStateListener extends PhoneStateListener {
	        @Override
	        public void onCallStateChanged(int state, String incomingNumber) {
	            if (state == TelephonyManager.CALL_STATE_RINGING) {
	                // Incoming call: pause the video
	                if (videoView != null && videoView.isPlaying()) {
	                    pausedByCall = true;
	                    videoView.pause();
	                    playButton.setBackgroundResource(R.drawable.ic_play);

	                }
	            } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {


	                // Idle resumes playback only if the call paused it.
	                pausedByCall = false;
	                videoView.start();
	                playButton.setBackgroundResource(R.drawable.ic_pause);
	            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {


	                if (videoView != null && videoView.isPlaying()) {
	                    pausedByCall = true;
	                    playButton.setBackgroundResource(R.drawable.ic_play);
	                    videoView.pause();
	                }

	            }
	            super.onCallStateChanged(state, incomingNumber);
	        }
	    }

	}
