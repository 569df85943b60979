/*
 * Runs a floating video player in an overlay window owned by a started Service. onCreate builds
 * the overlay layout parameters, inflates the popup, hands this service to the app.control
 * listeners for every button, adds the view to the window manager, posts a notification and
 * registers for call-state changes. onStartCommand picks the video from static fields (videoPath
 * and resumePosition when launchState is 400, SelectVideoActivity.currentPath in "popup" mode,
 * otherwise MainActivity.videoUrl), sizes the window when the media is prepared, and starts a 100
 * ms progress loop. Seek-bar drags, pinch scaling, taps and phone calls all act on the same
 * videoView, layoutParams and handlers, and onDestroy stops and removes them.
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

import app.control.TimeFormatter;
import app.control.Service2PlayPauseListener;
import app.control.Service2CloseListener;
import app.control.Service2CloseAndResetListener;
import app.control.Service2DragTouchListener;
import app.control.Service2VisibilityRunnable;
import app.control.Service2FullscreenToggleListener;
import app.control.ErrorSkipListener;
import app.control.NextTrackListener;
import app.control.PreviousClickListener;
import app.control.ShuffleModeListener;
import app.control.TrackCompletionHandler;
import app.control.VideoRestartClickListener;
import app.media.MediaGridAdapter;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.player.MainActivity;
import black.orange.video.popup.player.corner.player.VodView;

import helper.PopupHelper;

import java.io.File;

import androidx.core.app.NotificationCompat;

public class Orange_Service2 extends Service implements SeekBar.OnSeekBarChangeListener {
    /**
     * Millisecond position that onStartCommand seeks to when launchState is 400.
     */
    public static int resumePosition;
    /**
     * Path of the video being played; onStartCommand sets it from the chosen source unless
     * launchState is 400, and showNotification shows its file name.
     */
    public static String videoPath;
    /**
     * Start-mode value read by onStartCommand: 400 selects the resume branch, after which it is
     * set to 3 so later start commands load from their source instead.
     */
    public static int launchState = 0;
    public GestureDetector gestureDetector;
    public Button fullscreenButton;
    public boolean playNext;
    /**
     * Set only by CallStateListener when it pauses playback, so the idle state resumes only
     * playback that a call stopped.
     */
    public boolean pausedByCall = false;
    public CallStateListener callStateListener;
    public boolean isFullscreen = false;
    public int errorState = 1;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View popupView;
    public int currentIndex = 0;
    public ScaleGestureDetector scaleDetector;
    public SeekBar seekBar;
    public VodView videoView;
    public TextView currentPosText, maxPosText;
    public LinearLayout bottomLayout;
    public RelativeLayout topLayout;
    /**
     * Display size ordered by length in onCreate, independent of orientation; screenLongSide caps
     * the height that pinch scaling may reach.
     */
    public int screenLongSide, screenShortSide;
    public Button playButton, rewindButton, forwardButton;
    /**
     * The "mode" extra of the latest start intent; the value "popup" selects
     * SelectVideoActivity.currentPath as the source.
     */
    public String popupMode = "";
    public TimeFormatter timeHelper;
    public String currentUrl = "";
    /**
     * Runs progressUpdater every 100 ms on the thread that created the service; its callbacks are
     * removed while the seek bar is dragged and in onDestroy.
     */
    public Handler progressHandler = new Handler();
    public Button closeButton, minimizeButton;
    public NotificationManager notificationManager;
    public int notificationId = 6;
    public Button volumeButton;

    /**
     * Runs hideRunnable 20 seconds after the latest start command or single tap.
     */
    public Handler hideHandler = new Handler();
    public Runnable hideRunnable;
    public PopupHelper serviceHelper;

    public ImageView shuffleButton;

    /**
     * Pixel size reported by the prepared MediaPlayer; chooses the portrait or landscape popup
     * size and the minimum width for pinch scaling.
     */
    public int videoWidth, videoHeight;

    public boolean isMuted = false;

    /**
     * Posts an ongoing notification titled with the file name of videoPath under notificationId;
     * videoPath must be non-null, because new File(null) throws a NullPointerException.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8.0 (O); older versions use the builder's
        // channel id without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("20002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "20002");
        notificationBuilder.setContentTitle("Video Popup Player");
        notificationBuilder.setContentText(new File(videoPath).getName());
        notificationBuilder.setTicker("Notification!");
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, notificationId, new Intent(this, StartService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Ongoing and not auto-cancelled, so the user cannot swipe the notification away and
        // tapping it does not remove it.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(R.drawable.icon96);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Resizes the overlay window with a pinch: onScaleBegin records the video view's current size,
     * and each onScale multiplies that stored size by the factor since the previous event, so 400
     * px at factor 1.1 becomes 440 px. The stored size keeps the scaled value even when a step is
     * rejected, and later events build on it.
     */
    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        public int height;
        public int width;

        public ScaleGestureListener() {
        }

        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            this.width = (int) (scaleGestureDetector.getScaleFactor() * this.width);
            this.height = (int) (scaleGestureDetector.getScaleFactor() * this.height);
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            // Portrait and square videos have a smaller minimum popup width than landscape ones
            if (videoHeight >= videoWidth) {
                // Portrait limit is 225 dp: at density 2.0 that is 450 px, so any width of 450 px
                // or less, or a height reaching screenLongSide, leaves the window unchanged.
                if (this.width <= dpToPx(225) || this.height >= screenLongSide) {
                    return true;
                }
                // Surface and window are resized together so the video fills the new window size.
                videoView.setSurfaceSize(this.width, this.height);
                layoutParams.width = this.width;
                layoutParams.height = this.height;
                windowManager.updateViewLayout(popupView, layoutParams);
            } else {
                // Landscape videos use a 310 dp minimum width, matching the landscape start width
                // set in onPrepared.
                if (this.width <= dpToPx(310) || this.height >= screenLongSide) {
                    return true;
                }
                videoView.setSurfaceSize(this.width, this.height);
                layoutParams.width = this.width;
                layoutParams.height = this.height;
                windowManager.updateViewLayout(popupView, layoutParams);
            }
            return true;
        }

        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            this.width = videoView.getWidth();
            this.height = videoView.getHeight();
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    /**
     * Adds 0.5 before truncation to round to the nearest pixel: 225 dp at density 2.75 is 618.75,
     * which becomes 619.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Only posts the first tick; progressUpdater reposts itself, so each call without a prior
     * removeCallbacks starts another loop.
     */
    public void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressUpdater, 100);
    }

    public void onCreate() {
        super.onCreate();
        timeHelper = new TimeFormatter(0);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Orders the display width and height so screenLongSide is the larger value whichever way
        // the device is turned when the service starts.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenLongSide = windowManager.getDefaultDisplay().getWidth();
            this.screenShortSide = windowManager.getDefaultDisplay().getHeight();
        } else {
            this.screenShortSide = windowManager.getDefaultDisplay().getWidth();
            this.screenLongSide = windowManager.getDefaultDisplay().getHeight();
        }
        serviceHelper = new PopupHelper(this);

        // The overlay window type is TYPE_PHONE before Android O and TYPE_APPLICATION_OVERLAY from
        // O onward; FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        } else {
            this.layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }
        // With centre gravity, the x and y of layoutParams are offsets from the middle of the
        // screen.
        this.layoutParams.gravity = Gravity.CENTER;
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Inflated with no parent because the popup is the root view of its own overlay window.
        this.popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.orange_pop_player, null);
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleGestureListener());
        this.videoView = this.popupView.findViewById(R.id.videoView);
        this.seekBar = this.popupView.findViewById(R.id.mplayer_seekbar);
        this.currentPosText = this.popupView.findViewById(R.id.mplayer_curpos);
        this.maxPosText = this.popupView.findViewById(R.id.mplayer_maxpos);
        this.shuffleButton = this.popupView.findViewById(R.id.suffle_btn);

        this.volumeButton = this.popupView.findViewById(R.id.volume_btn);

        this.playButton = this.popupView.findViewById(R.id.play_btn);
        this.bottomLayout = this.popupView.findViewById(R.id.bottom_layout);
        this.topLayout = this.popupView.findViewById(R.id.up_layout);
        this.forwardButton = this.popupView.findViewById(R.id.forword_btn);
        this.rewindButton = this.popupView.findViewById(R.id.backword_btn);

        RelativeLayout videoFrame = this.popupView.findViewById(R.id.video_frame);
        this.fullscreenButton = this.popupView.findViewById(R.id.fullscreenplayer);
        // The service itself handles seek-bar events; only the start and stop of a drag act, and
        // progress changes are ignored until the thumb is released.
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        // No URI is set yet, so these labels show the view's initial values until progressUpdater
        // refreshes them.
        long duration = this.videoView.getDuration();
        int currentPosition = this.videoView.getCurrentPosition();
        this.currentPosText.setText(timeHelper.formatTime(currentPosition));
        this.maxPosText.setText(timeHelper.formatTime(duration));
        this.windowManager.getDefaultDisplay().getWidth();
        this.windowManager.getDefaultDisplay().getHeight();
        hideRunnable = new Service2VisibilityRunnable(this);
        String pickedPath = VideoPickerActivity.pickedPath;
        currentIndex = 0;

        // Each control listener receives this service and works through its public fields, so
        // renaming or retyping those fields affects them.
        this.fullscreenButton.setOnClickListener(new Service2FullscreenToggleListener(this));


        videoView.setOnErrorListener(new ErrorSkipListener(this));
        forwardButton.setOnClickListener(new NextTrackListener(this));
        rewindButton.setOnClickListener(new PreviousClickListener(this));
        shuffleButton.setOnClickListener(new ShuffleModeListener(this));
        videoView.setOnCompletionListener(new TrackCompletionHandler(this));
        volumeButton.setOnClickListener(new VideoRestartClickListener(this));
        playButton.setOnClickListener(new Service2PlayPauseListener(this));


        minimizeButton = popupView.findViewById(R.id.minimize);
        closeButton = popupView.findViewById(R.id.cross);

        minimizeButton.setOnClickListener(new Service2CloseListener(this));
        closeButton.setOnClickListener(new Service2CloseAndResetListener(this));

        SelectVideoActivity.nextIsOrangeService = false;
        SelectVideoActivity.nextIsOrangeService2 = false;
        SelectVideoActivity.nextIsOrangeService3 = true;
        SelectVideoActivity.nextIsOrangeService4 = false;

        this.popupView.setOnTouchListener(new Service2DragTouchListener(this));
        // If adding the overlay fails, for example without the overlay permission, the exception
        // is discarded and the service keeps running with no visible window.
        try {
            this.windowManager.addView(this.popupView, this.layoutParams);
        } catch (Exception e) {
        }

        this.gestureDetector = new GestureDetector(this, new TapGestureListener());

        // A second notification, id 500 on its own channel, separate from the id used by
        // showNotification; onDestroy cancels only this one.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("220002", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(getApplicationContext(), "220002");
        nBuilder.setSmallIcon(R.drawable.icon96);
        nBuilder.setContentTitle("Video Popup player");
        notificationManager.notify(500, nBuilder.build());

        // The telephony service can be absent on devices without phone support, hence the null
        // check before registering for call-state changes.
        callStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so if either bar is
     * hidden, both are shown; both are hidden only when both were showing.
     */
    public void toggleControls() {
        if (topLayout.isShown() && bottomLayout.isShown()) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            topLayout.invalidate();
            bottomLayout.invalidate();
        }
    }

    /**
     * Each tick reads duration and position, updates both time labels and the seek-bar percentage,
     * then reposts itself, so it runs until removeCallbacks is called.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long duration = videoView.getDuration();
            long currentPosition = videoView.getCurrentPosition();
            maxPosText.setText(timeHelper.formatTime(duration));
            currentPosText.setText(timeHelper.formatTime(currentPosition));
            seekBar.setProgress(timeHelper.getProgressPercent(currentPosition, duration));
            progressHandler.postDelayed(this, 100);
        }
    };

    /**
     * Only started, never bound, so no binder is returned.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Callbacks are removed before playback stops so no progress tick or hide runs against a
     * stopped view.
     */
    public void onDestroy() {
        progressHandler.removeCallbacks(progressUpdater);
        hideHandler.removeCallbacks(hideRunnable);
        videoView.stopPlayback();
        // The close buttons may have removed the popup already; removeView then throws.
        try {
            this.windowManager.removeView(this.popupView);
        } catch (Exception e) {
        }
        notificationManager.cancel(500);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // LISTEN_NONE unregisters the call-state listener registered in onCreate.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * A missing mode extra leaves popupMode null; the equals calls below then throw inside the try
     * blocks, the exception is discarded, and no video is set unless launchState is 400.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.popupMode = intent.getStringExtra("mode");

        try {
            // Controls hide themselves 20 seconds after the latest start command.
            this.hideHandler.removeCallbacks(hideRunnable);
            this.hideHandler.postDelayed(hideRunnable, 20000);
        } catch (Exception e) {
        }
        // Copies the grid adapter's selected position as the current index each time the service
        // is started.
        this.currentIndex = MediaGridAdapter.selectedPosition;
        // A new prepared listener replaces the previous one on each start command; for example, a
        // 1920 by 1080 video is landscape and gets a 310 by 200 dp window, while 1080 by 1920 or a
        // square video gets 225 by 330 dp.
        videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoHeight = mediaPlayer.getVideoHeight();
                videoWidth = mediaPlayer.getVideoWidth();

                if (videoWidth <= videoHeight) {
                    layoutParams.width = dpToPx(225);
                    layoutParams.height = dpToPx(330);
                    windowManager.updateViewLayout(popupView, layoutParams);
                } else {
                    layoutParams.width = dpToPx(310);
                    layoutParams.height = dpToPx(200);
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mediaPlayer.setVolume(100, 100);
            }
        });
        try {
            System.out.println("------------ start_service22222222  :: " + launchState);
            System.out.println("------------ PopupMode2222222  :: " + this.popupMode);
            // The resume branch reloads videoPath at resumePosition and starts playback at once,
            // so the second block only needs to reset launchState.
            if (launchState == 400) {
                this.videoView.setVideoURI(Uri.parse(videoPath));
                videoView.seekTo(resumePosition);
                videoView.start();
                scheduleProgressUpdate();

            } else if (this.popupMode.equals("popup")) {
                String selectedPath = SelectVideoActivity.currentPath;
                videoPath = selectedPath;
                this.videoView.setVideoURI(Uri.parse(selectedPath));
            } else {
                String mainPath = MainActivity.videoUrl;
                videoPath = mainPath;
                this.videoView.setVideoURI(Uri.parse(mainPath));
            }
        } catch (Exception e) {
        }
        try {
            // Resetting 400 to 3 means a following start command takes the "popup" or
            // main-activity source instead of resuming again.
            if (launchState == 400) {
                launchState = 3;
            } else {
                if (this.popupMode.equals("popup")) {
                    this.videoView.start();
                    this.seekBar.setProgress(0);
                } else {

                    // Continues from the position of MainActivity.videoView, seeking before start;
                    // if that view is null the exception is discarded and the second block does
                    // not start playback.
                    this.videoView.seekTo(MainActivity.videoView.getCurrentPosition());
                    this.videoView.start();
                    this.seekBar.setProgress(0);

                }
                this.seekBar.setMax(100);
                scheduleProgressUpdate();
            }
        } catch (Exception e) {
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY;
    }

    /**
     * Stops progress ticks during the drag so the loop does not move the thumb back under the
     * user's finger.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(this.progressUpdater);
    }

    /**
     * Removes again before rescheduling so at most one loop runs after the seek; the released
     * percentage is turned into milliseconds by percentToMs.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(progressUpdater);
        int percentToMs = timeHelper.percentToMs(seekBar.getProgress(), videoView.getDuration());
        videoView.seekTo(percentToMs);
        scheduleProgressUpdate();
    }

    /**
     * onSingleTapConfirmed fires only once a tap is known not to start a double tap; it restarts
     * the 20-second hide timer and then shows or hides both control bars.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public TapGestureListener() {
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            hideHandler.removeCallbacks(hideRunnable);
            hideHandler.postDelayed(hideRunnable, 20000);
            toggleControls();
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }
    }

    /**
     * Call states follow TelephonyManager: 1 is ringing, 2 is off-hook and 0 is idle. Ringing or
     * off-hook pauses only a playing video and records that in pausedByCall; idle resumes only
     * when that flag is set, and the flag is set only when videoView was non-null.
     */
    public class CallStateListener extends PhoneStateListener {
        public CallStateListener() {
        }

        public void onCallStateChanged(int callState, String phoneNumber) {
            if (callState == 1) {
                if (videoView != null && videoView.isPlaying()) {
                    pausedByCall = true;
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else if (callState == 0 && pausedByCall) {
                // Returning to idle starts playback again only if the call paused it.
                pausedByCall = false;
                videoView.start();
                playButton.setBackgroundResource(R.drawable.ic_pause);
            } else if (callState == 2 && videoView != null && videoView.isPlaying()) {
                pausedByCall = true;
                playButton.setBackgroundResource(R.drawable.ic_play);
                videoView.pause();
            }
            // Passes the state on to the base listener after handling it here.
            super.onCallStateChanged(callState, phoneNumber);
        }
    }

}
