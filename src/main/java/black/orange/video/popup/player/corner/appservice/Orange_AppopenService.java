/*
 * Runs a floating video player as a started Service, drawn in its own overlay window above other
 * apps. onCreate inflates the popup, wires its buttons and listeners, adds the window, posts a
 * notification and registers for call-state changes. Each onStartCommand restarts the 20-second
 * auto-hide timer, loads or resumes the video and starts the 100 ms progress loop; onPrepared then
 * sizes the window by the video's shape. The static playState, videoPath and savedPosition carry a
 * resume request across instances. onDestroy removes the pending tasks, stops playback, removes
 * the window and unregisters the call listener.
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
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.control.AppopenCloseAndResetListener;
import app.control.AppopenCloseListener;
import app.control.AppopenErrorListener;
import app.control.AppopenPlayPauseListener;
import app.control.AppopenResizeClick;
import app.control.AppopenRestartClickListener;
import app.control.CompletionIconListener;
import app.control.OverlayVisibilityCheck;
import app.control.TimeFormatter;
import app.control.WindowDragListener;

import black.orange.video.popup.player.corner.Appopen;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.player.VodView;

import helper.PopupHelper;

import java.io.File;

import androidx.core.app.NotificationCompat;

/**
 * Floating video player for a video opened from another app through Appopen. It plays the single
 * path Appopen resolved, so it has no playlist. The SeekBar range is 0 to 100, so its progress is
 * a percentage of the duration.
 */
public class Orange_AppopenService extends Service implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set in onPrepared and compared in ScaleListener.onScale to choose portrait or landscape size
     * limits; both stay 0 until a video is prepared, so that comparison takes the portrait branch.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Read once in onCreate and not refreshed on rotation; onScale uses screenLongSide as the
     * upper bound for the window height.
     */
    public int screenShortSide, screenLongSide;
    public Button closeButton;
    public Button minimizeButton;
    public Button soundButton;
    public ScaleGestureDetector scaleDetector;
    /**
     * Runs autoHideTask 20000 ms after each onStartCommand and each confirmed single tap; every
     * post is preceded by removeCallbacks, so at most one hide is pending.
     */
    public Handler hideHandler = new Handler();
    /**
     * Set by CallStateListener when a call pauses a playing video, and read by onStartCommand and
     * the idle branch to restart it.
     */
    public boolean pausedByCall = false;
    public CallStateListener callStateListener;
    public RelativeLayout topLayout;
    public NotificationManager notificationManager;
    /**
     * Only the value 10000 is tested; it makes onStartCommand resume videoPath at savedPosition
     * instead of loading Appopen.openedPath.
     */
    public static int playState;
    public static String videoPath;
    /**
     * Position passed to videoView.seekTo when playState is 10000.
     */
    public static int savedPosition;
    public boolean isFullscreen = false;
    public WindowManager windowManager;
    public View popupView;
    public VodView videoView;
    public TextView positionText;
    public Runnable autoHideTask;
    public boolean muted = false;
    public TextView durationText;
    public PopupHelper serviceHelper;
    public Button fullscreenButton;
    public LinearLayout bottomLayout;
    public GestureDetector gestureDetector;
    public Button playButton;
    public SeekBar seekBar;
    public Handler progressHandler = new Handler();
    public WindowManager.LayoutParams layoutParams;
    /**
     * Used both as the notification id and as the PendingIntent request code in showNotification.
     */
    public int notificationId = 9;
    public TimeFormatter timeHelper;

    /**
     * Posts an ongoing notification showing the file name of videoPath, so videoPath must be
     * non-null here or new File throws. Tapping it sends an Intent for StartService through
     * PendingIntent.getActivity.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotificationChannel with an id that already exists does not add a second
            // channel, so repeated calls only re-register it.
            NotificationChannel notificationChannel = new NotificationChannel("90009", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "90009");
        notificationBuilder.setContentTitle("Video Popup Player");
        notificationBuilder.setContentText(new File(videoPath).getName());
        notificationBuilder.setTicker("Notification!");
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Reusing notificationId as the request code means each call updates the same
        // PendingIntent.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, this.notificationId, new Intent(this, StartService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setSmallIcon(R.drawable.icon96);
        this.notificationManager.notify(this.notificationId, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timeHelper = new TimeFormatter(0);
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // In portrait the reported width and height are swapped, so screenLongSide and
        // screenShortSide hold the physical long and short edges whatever the rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenLongSide = defaultDisplay.getWidth();
            this.screenShortSide = defaultDisplay.getHeight();
        } else {
            this.screenShortSide = defaultDisplay.getWidth();
            this.screenLongSide = defaultDisplay.getHeight();
        }
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O. Older releases use
        // TYPE_PHONE.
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

        // With CENTER gravity the window starts in the middle of the screen, and any x and y
        // offsets in layoutParams count from that center.
        this.layoutParams.gravity = Gravity.CENTER;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated with a null parent, so the window's size and position come only from
        // layoutParams when it is added.
        this.popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.orange_pop_player, null);
        // ScaleListener changes this service's layoutParams and videoView directly.
        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        this.videoView = this.popupView.findViewById(R.id.videoView);
        this.seekBar = this.popupView.findViewById(R.id.mplayer_seekbar);
        this.positionText = this.popupView.findViewById(R.id.mplayer_curpos);
        this.durationText = this.popupView.findViewById(R.id.mplayer_maxpos);
        // No playlist here, so the shuffle, next and previous buttons are hidden.
        ((View) this.popupView.findViewById(R.id.suffle_btn).getParent()).setVisibility(View.GONE);
        this.soundButton = this.popupView.findViewById(R.id.volume_btn);
        this.playButton = this.popupView.findViewById(R.id.play_btn);
        this.bottomLayout = this.popupView.findViewById(R.id.bottom_layout);
        this.topLayout = this.popupView.findViewById(R.id.up_layout);
        this.popupView.findViewById(R.id.forword_btn).setVisibility(View.GONE);
        this.popupView.findViewById(R.id.backword_btn).setVisibility(View.GONE);
        RelativeLayout relativeLayout = this.popupView.findViewById(R.id.video_frame);
        this.fullscreenButton = this.popupView.findViewById(R.id.fullscreenplayer);
        this.seekBar.setOnSeekBarChangeListener(this);
        // The maximum is set to 100 right after progress is reset, which makes each progress value
        // a percentage of the duration.
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        // No video URI is set yet; progressUpdater overwrites both labels once playback starts.
        long duration = this.videoView.getDuration();
        this.positionText.setText(this.timeHelper.formatTime(this.videoView.getCurrentPosition()));
        this.durationText.setText(this.timeHelper.formatTime(duration));
        this.fullscreenButton.setOnClickListener(new AppopenResizeClick(this));
        // Only created here; onStartCommand and onSingleTapConfirmed are what post it on
        // hideHandler.
        this.autoHideTask = new OverlayVisibilityCheck(this);

        this.videoView.setOnErrorListener(new AppopenErrorListener(this));
        this.videoView.setOnCompletionListener(new CompletionIconListener(this));
        this.soundButton.setOnClickListener(new AppopenRestartClickListener(this));
        this.playButton.setOnClickListener(new AppopenPlayPauseListener(this));
        this.minimizeButton = this.popupView.findViewById(R.id.minimize);
        this.closeButton = this.popupView.findViewById(R.id.cross);
        this.minimizeButton.setOnClickListener(new AppopenCloseListener(this));
        this.closeButton.setOnClickListener(new AppopenCloseAndResetListener(this));
        // A single touch listener on the whole popup handles dragging the window.
        this.popupView.setOnTouchListener(new WindowDragListener(this));
        try {
            // When the system refuses the overlay window, BadTokenException is swallowed and the
            // service keeps running without a visible popup.
            this.windowManager.addView(this.popupView, this.layoutParams);
        } catch (WindowManager.BadTokenException unused) {
        }
        serviceHelper = new PopupHelper(this);
        // Feeds single taps to TapGestureListener, which toggles the control bars.
        gestureDetector = new GestureDetector(this, new TapGestureListener());
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel. This channel and id 900 are
        // separate from the "90009" channel and id 9 used by showNotification, so the two
        // notifications do not replace each other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("990009", "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "990009");
        notificationBuilder.setSmallIcon(R.drawable.icon96);
        notificationBuilder.setContentTitle("Video Popup player");
        // Id 900 is the notification onDestroy cancels.
        this.notificationManager.notify(900, notificationBuilder.build());
        callStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Only call state changes reach CallStateListener.
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 310 dp at density 1.5 gives
     * 465.5, which becomes 465; at density 2.75, 225 dp gives 619.25, which becomes 619.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Posts one run after 100 ms; progressUpdater then posts itself again, so this starts a loop
     * rather than a single update.
     */
    public void scheduleProgressUpdate() {
        this.progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Started only through startService; returning null refuses binding.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
        // Both pending tasks are removed before stopPlayback, so neither runs against the stopped
        // and detached view.
        this.progressHandler.removeCallbacks(this.progressUpdater);
        this.hideHandler.removeCallbacks(this.autoHideTask);
        this.videoView.stopPlayback();
        // The close buttons may have removed the popup already; removeView then throws.
        try {
            this.windowManager.removeView(this.popupView);
        } catch (Exception unused) {
        }
        // Cancels the notification posted in onCreate.
        this.notificationManager.cancel(900);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE unregisters the listener.
        if (telephonyManager != null) {
            telephonyManager.listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Handles taps passed in by gestureDetector.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Resets the hide timer before toggling, so the bars stay up for a full 20 seconds after
         * each tap.
         */
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            hideHandler.removeCallbacks(autoHideTask);
            hideHandler.postDelayed(autoHideTask, 20000);
            toggleControls();
            return true;
        }

        /**
         * Defers to SimpleOnGestureListener, which returns false, so double taps are not consumed
         * here.
         */
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }
    }
     /**
      * Refreshes both time labels and the SeekBar every 100 ms. It runs until onStartTrackingTouch,
      * onStopTrackingTouch or onDestroy removes it.
      */
     public Runnable progressUpdater = new Runnable() {
        public void run() {
            long duration = videoView.getDuration();
            long currentPosition = videoView.getCurrentPosition();
            durationText.setText(timeHelper.formatTime(duration));
            positionText.setText(timeHelper.formatTime(currentPosition));
            seekBar.setProgress(timeHelper.getProgressPercent(currentPosition, duration));
            progressHandler.postDelayed(this, 100);
        }
     };

    /**
     * isShown is true only if the view and all its ancestors are visible. Both bars are hidden
     * only when both are showing; if either is hidden, both are shown. For example, a visible top
     * bar with a gone bottom bar leads to both being made visible.
     */
    public void toggleControls() {
        if (this.topLayout.isShown() && this.bottomLayout.isShown()) {
            this.topLayout.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.topLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.topLayout.invalidate();
        this.bottomLayout.invalidate();
    }

    /**
     * Runs on each startService call; the Intent itself is never read.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            this.hideHandler.removeCallbacks(this.autoHideTask);
            this.hideHandler.postDelayed(this.autoHideTask, 20000);
        } catch (Exception unused) {
        }
        // Resumes a video paused by a call and shows the pause icon, but leaves pausedByCall set,
        // so the idle branch of CallStateListener will call start again.
        if (this.pausedByCall) {
            this.videoView.start();
            this.playButton.setBackgroundResource(R.drawable.ic_pause);
        }
        try {
            // playState 10000 resumes videoPath at savedPosition. The second block then sets it to
            // 3, so a later start takes the normal path.
            if (playState == 10000) {
                this.videoView.setVideoURI(Uri.parse(videoPath));
                this.videoView.seekTo(savedPosition);
                this.videoView.start();
                scheduleProgressUpdate();
            } else {
                // The path is the one Appopen resolved from the VIEW intent; no "mode" extra is sent.
                videoPath = Appopen.openedPath;
                this.videoView.setVideoURI(Uri.parse(videoPath));
            }
        } catch (Exception unused) {
        }
        try {
            // The resume path was already started in the first block, so here it only clears the
            // 10000 marker; any other state starts playback and resets the SeekBar to 0 of 100.
            if (playState == 10000) {
                playState = 3;
            } else {
                this.videoView.start();
                this.seekBar.setProgress(0);
                this.seekBar.setMax(100);
                scheduleProgressUpdate();
            }
        } catch (Exception unused) {
        }
        // Replaced on each start. Only a strictly wider video gets the landscape box; a square
        // video gets the portrait one. For example, 1920x1080 gives 310x200 dp and 1080x1920 gives
        // 225x330 dp.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoHeight = mediaPlayer.getVideoHeight();
                videoWidth = mediaPlayer.getVideoWidth();
                if (videoWidth > videoHeight) {
                    layoutParams.width = dpToPx(310);
                    layoutParams.height = dpToPx(200);
                    windowManager.updateViewLayout(popupView, layoutParams);
                } else {
                    Log.d("height==", "ldcds");
                    layoutParams.width = dpToPx(225);
                    layoutParams.height = dpToPx(330);
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
                soundButton.setBackgroundResource(R.drawable.volume_icon);
                mediaPlayer.setVolume(100, 100);
            }
        });
        // START_NOT_STICKY tells the system not to recreate the service after killing it unless a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Left empty because seeking happens only in onStopTrackingTouch, once the drag ends.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Pinch resizing of the popup, scaling the window and the video surface together.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Running size in pixels; it starts from videoView's size in onScaleBegin and is
         * multiplied by each event's factor.
         */
        public int scaledWidth, scaledHeight;

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }

        public ScaleListener() {
        }

        /**
         * Hides both bars and takes the current view size as the base for this pinch.
         */
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            scaledWidth = videoView.getWidth();
            scaledHeight = videoView.getHeight();
            return true;
        }

        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Truncates after each event, so the size compounds: 620 wide with two factors of 1.1
            // gives 682, then 750.
            scaledWidth = (int) (scaledWidth * scaleGestureDetector.getScaleFactor());
            scaledHeight = (int) (scaledHeight * scaleGestureDetector.getScaleFactor());
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            // A resize is applied only when the width stays above the onPrepared minimum for the
            // video's shape and the height stays below screenLongSide. Otherwise the window keeps its
            // size.
            if (videoHeight >= videoWidth) {
                if (scaledWidth <= dpToPx(225)) {
                    return true;
                }
                if (scaledHeight >= screenLongSide) {
                    return true;
                }
                videoView.setSurfaceSize(scaledWidth, scaledHeight);
                layoutParams.width = scaledWidth;
                layoutParams.height = scaledHeight;
                windowManager.updateViewLayout(popupView, layoutParams);
                return true;
            }
            // Landscape videos have a 310 dp floor: at density 2.0, a scaledWidth of 600 is at or
            // under 620 and is rejected.
            if (scaledWidth <= dpToPx(310)) {
                return true;
            }
            if (scaledHeight >= screenLongSide) {
                return true;
            }
            // The surface and the window are given the same size, so the video fills the resized
            // popup.
            videoView.setSurfaceSize(scaledWidth, scaledHeight);
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            windowManager.updateViewLayout(popupView, layoutParams);
            return true;
        }
    }

    /**
     * Registered in onCreate with LISTEN_CALL_STATE and unregistered in onDestroy.
     */
    public class CallStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String phoneNumber) {
            // Ringing and off-hook pause only if the video is playing and set pausedByCall. Idle and
            // onStartCommand read that flag to restart playback; idle clears it.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (videoView != null && videoView.isPlaying()) {
                    pausedByCall = true;
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
                pausedByCall = false;
                videoView.start();
                playButton.setBackgroundResource(R.drawable.ic_pause);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK && videoView != null && videoView.isPlaying()) {
                pausedByCall = true;
                playButton.setBackgroundResource(R.drawable.ic_play);
                videoView.pause();
            }
            // Passes the event on to PhoneStateListener once the playback change is done.
            super.onCallStateChanged(state, phoneNumber);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop so it does not move the thumb while the user drags it.
        this.progressHandler.removeCallbacks(this.progressUpdater);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The callbacks are removed again before rescheduling, so only one progressUpdater loop is
        // left running after the seek.
        this.progressHandler.removeCallbacks(this.progressUpdater);
        // Converts the 0 to 100 thumb position back to a time in the current duration and seeks
        // there.
        videoView.seekTo(timeHelper.percentToMs(seekBar.getProgress(), videoView.getDuration()));
        scheduleProgressUpdate();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only passes on to Service; this class adds no cleanup when the task is removed.
        super.onTaskRemoved(rootIntent);
    }
}
