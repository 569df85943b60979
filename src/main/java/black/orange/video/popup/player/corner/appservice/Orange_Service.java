/*
 * Shows a video in a floating window drawn over other apps and drives its playback, seek bar,
 * pinch resizing and notifications. onCreate inflates the popup layout, wires listener objects
 * that each receive this service and work through its public fields, adds the window, posts a
 * notification and registers for phone call changes. Each onStartCommand then picks the source:
 * static resumeState equal to 200 reloads the static videoPath at seekPosition, otherwise the URL
 * comes from SelectVideoActivity or MainActivity depending on the "mode" extra. When the player is
 * prepared, the window is sized from the video's shape, and progressUpdater keeps the labels and
 * seek bar current by reposting itself on uiHandler. onDestroy stops the timers and playback,
 * removes the window, cancels the notification and unregisters the call listener.
 */
package black.orange.video.popup.player.corner.appservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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
import android.util.DisplayMetrics;
import android.util.Log;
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

import app.control.PlayerResizeClick;
import app.control.PlaybackErrorNextListener;
import app.control.NextClickService;
import app.control.PreviousClickService;
import app.control.TimeFormatter;
import app.control.ShuffleClickService;
import app.control.VideoCompletionListener;
import app.control.ServiceRestartListener;
import app.control.PlayPauseClickListener2;
import app.control.ReopenPopupClickListener2;
import app.control.CloseNotificationClickListener;
import app.control.MiniDragTouchListener;
import app.control.OverlayVisibilityTask;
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
 * Fields are public so the listener objects built in onCreate can reach views, window parameters
 * and flags; the statics carry resume requests and video size and path across starts and to other
 * classes.
 */
public class Orange_Service extends Service implements SeekBar.OnSeekBarChangeListener {

    /**
     * Created in onCreate and used to format the time labels and to convert between milliseconds
     * and the seek bar's 0 to 100 scale.
     */
    public TimeFormatter timeFormatter;

    /**
     * A value of 200 makes onStartCommand reload videoPath and seek to seekPosition; it is then
     * set to 3 so the next start takes the normal path.
     */
    public static int resumeState;
    /**
     * Milliseconds to resume from when resumeState is 200; reset to 0 once applied.
     */
    public static int seekPosition;

    public Button backwordButton;
    public VodView videoView;
    public Button forwardButton;
    public LinearLayout bottomLayout;
    public WindowManager windowManager;
    public View popupView;
    public WindowManager.LayoutParams layoutParams;
    public RelativeLayout upLayout;
    public Button playButton;
    public SeekBar progressBar;
    public TextView currentPosText;
    public TextView maxPosText;
    public GestureDetector gestureDetector;
    public NotificationManager notificationManager;
    /**
     * Set in onPrepared from the media player and read by ScaleListener to choose the minimum
     * width for pinch resizing.
     */
    public static int videoWidth;
    public static int videoHeight;
    /**
     * Last URL loaded by onStartCommand; reused for resuming and for the file name shown in
     * showNotification.
     */
    public static String videoPath;
    public Button volumeButton;
    /**
     * Overwritten from MediaGridAdapter.selectedPosition on each start command, after onCreate has
     * set it to 0.
     */
    public int currentIndex = 0;
    /**
     * Taken from the intent's "mode" extra; "popup" plays SelectVideoActivity.currentPath and any
     * other value plays MainActivity.videoUrl from MainActivity's current position.
     */
    public String mode = "";
    public boolean muted;
    public String savedUrl = "";
    public boolean playNext = false;
    /**
     * Set only when a call pauses a playing video, so the idle state resumes playback that the
     * call stopped and not playback the user paused.
     */
    public boolean pausedByCall = false;
    public PhoneStateListener phoneStateListener;
    public Runnable hideControlsRunnable;
    public Handler hideHandler;
    public PopupHelper helper;
    /**
     * Hold the display's long and short sides whatever the orientation; screenLongSide caps the
     * height reachable by pinch resizing.
     */
    public int screenLongSide, screenShortSide;
    public ImageView shuffleButton;
    public int errorState = 1;
    public Button fullscreenButton;
    /**
     * Used as both the PendingIntent request code and the notification id in showNotification.
     */
    public int notificationId = 5;
    public Button minimizeButton, closeButton;
    public ScaleGestureDetector scaleDetector;
    public boolean fullscreen = false;
    /**
     * Created when the service is constructed, so the progress posts run on the main thread where
     * services are created.
     */
    public Handler uiHandler = new Handler();
    // Refreshes the time labels and the seek bar every 100 ms while playing
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long duration = videoView.getDuration();
            long current = videoView.getCurrentPosition();

            maxPosText.setText(timeFormatter.formatTime(duration));
            currentPosText.setText(timeFormatter.formatTime(current));
            progressBar.setProgress(timeFormatter.getProgressPercent(current, duration));

            // Reposting itself keeps the refresh going until removeCallbacks is called in
            // onStartTrackingTouch, onStopTrackingTouch or onDestroy.
            uiHandler.postDelayed(this, 100);
        }
    };

    /**
     * hideHandler exists before onCreate runs, so the start and tap paths can always post to it.
     */
    public Orange_Service() {
        hideHandler = new Handler();
        muted = false;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startid) {

        this.mode = intent.getStringExtra("mode");
        try {

            // Restarts the 20 second countdown for hideControlsRunnable on each start; removing
            // first leaves only one pending post.
            hideHandler.removeCallbacks(hideControlsRunnable);
            hideHandler.postDelayed(hideControlsRunnable, 20000);
        } catch (Exception e) {

        }
        currentIndex = MediaGridAdapter.selectedPosition;

        // Set again on every start, replacing the earlier listener. A wider than tall video gets a
        // 310 by 200 dp window, any other shape 225 by 330 dp; at density 2.0 that is 620 by 400
        // px or 450 by 660 px.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                if (videoWidth > videoHeight) {
                    layoutParams.width = dpToPx(310);
                    layoutParams.height = dpToPx(200);
                    windowManager.updateViewLayout(popupView, layoutParams);
                } else {
                    layoutParams.width = dpToPx(225);
                    layoutParams.height = dpToPx(330);
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
                // Each newly prepared video shows the volume icon again.
                volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mp.setVolume(100, 100);
            }
        });

        try {
            System.out.println("------------ start_service11111111  :: " + (resumeState));
            System.out.println("------------ PopupMode1111111  :: " + (mode));
            // Resume path: the player is reloaded from videoPath and jumps to the saved position
            // before starting.
            if (resumeState == 200) {

                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.seekTo(seekPosition);
                videoView.start();
                // Cleared so a later resume does not jump to a stale position.
                seekPosition = 0;
                scheduleProgressUpdate();
            } else {
                String videoUrl;
                // videoPath records the chosen URL so later resumes and the notification use it.
                if (mode.equals("popup")) {
                    videoUrl = SelectVideoActivity.currentPath;
                    videoPath = videoUrl;
                } else {
                    videoUrl = MainActivity.videoUrl;
                    Log.d("url1", "cd" + videoUrl);
                    videoPath = videoUrl;
                }

                videoView.setVideoURI(Uri.parse(videoUrl));

            }
        } catch (Exception e) {
        }
        // A separate try lets the starting step run even when the loading step above threw.
        try {

            if (resumeState == 200) {
                // The resume branch already started playback and the progress loop, so only the
                // state is advanced here.
                resumeState = 3;

            } else {

                if (mode.equals("popup")) {
                    videoView.start();
                    progressBar.setProgress(0);
                    progressBar.setMax(100);

                } else {

                    // Continues from MainActivity's player position so the popup picks up where
                    // that screen left off.
                    videoView.seekTo(MainActivity.videoView.getCurrentPosition());
                    videoView.start();
                    progressBar.setProgress(0);
                    progressBar.setMax(100);

                }
                scheduleProgressUpdate();
            }

        } catch (Exception e) {

        }
        // With START_NOT_STICKY the system does not restart the service after it is killed, so
        // onStartCommand is only reached with a real intent.
        return START_NOT_STICKY;

    }

    /**
     * Creates channel "10001" on Android O and later, then posts an ongoing notification with id
     * notificationId whose text is the last path segment of videoPath, for example "clip.mp4" for
     * "/sdcard/Movies/clip.mp4". Nothing is posted while videoPath is null.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "10001";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, StartService.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (videoPath != null) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "10001");
            notificationBuilder.setContentTitle("Video Popup Player");
            File file = new File(videoPath);
            notificationBuilder.setContentText(file.getName());
            notificationBuilder.setTicker("Notification!");
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setContentIntent(pendingIntent);
            // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it does
            // not dismiss it.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setSmallIcon(R.drawable.icon96);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timeFormatter = new TimeFormatter(0);
        WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int orientation = getResources().getConfiguration().orientation;

        // The orientation decides which display dimension is the long side; a 1080 by 2340
        // portrait display gives short 1080 and long 2340, and the same screen in landscape gives
        // the same values.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // code for landscape mode
            screenLongSide = mWindowManager.getDefaultDisplay().getWidth();
            screenShortSide = mWindowManager.getDefaultDisplay().getHeight();
        } else {
            // code for portrait mode
            screenShortSide = mWindowManager.getDefaultDisplay().getWidth();
            screenLongSide = mWindowManager.getDefaultDisplay().getHeight();
        }

        helper = new PopupHelper(this);

        // Android O and later require TYPE_APPLICATION_OVERLAY for windows over other apps, older
        // versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input to the app beneath and
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);

        }
        // The popup starts centred, so any x and y offsets apply relative to the screen centre.
        layoutParams.gravity = Gravity.CENTER;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the view becomes the root of its own overlay window.
        popupView = layoutInflater.inflate(R.layout.orange_pop_player, null);

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        videoView = popupView.findViewById(R.id.videoView);

        progressBar = popupView.findViewById(R.id.mplayer_seekbar);

        currentPosText = popupView.findViewById(R.id.mplayer_curpos);

        maxPosText = popupView.findViewById(R.id.mplayer_maxpos);

        shuffleButton = popupView.findViewById(R.id.suffle_btn);

        volumeButton = popupView.findViewById(R.id.volume_btn);

        playButton = popupView.findViewById(R.id.play_btn);

        bottomLayout = popupView.findViewById(R.id.bottom_layout);

        upLayout = popupView.findViewById(R.id.up_layout);

        forwardButton = popupView.findViewById(R.id.forword_btn);

        backwordButton = popupView.findViewById(R.id.backword_btn);
        final RelativeLayout tvLayout = popupView.findViewById(R.id.video_frame);

        fullscreenButton = popupView.findViewById(R.id.fullscreenplayer);

        // The seek bar works on a 0 to 100 scale; this service receives its drag callbacks.
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        long duration = videoView.getDuration();
        long current = videoView.getCurrentPosition();
        currentPosText.setText(timeFormatter.formatTime(current));
        maxPosText.setText(timeFormatter.formatTime(duration));

        int lastX = windowManager.getDefaultDisplay().getWidth();
        int lastY = windowManager.getDefaultDisplay().getHeight();


        // Created here so onStartCommand and the tap handler have a task to post.
        hideControlsRunnable = new OverlayVisibilityTask(this);
        String videoUrl = VideoPickerActivity.pickedPath;
        currentIndex = 0;

        // Each listener gets this service and acts through its public fields, so they depend on
        // the views found above being set first.
        fullscreenButton.setOnClickListener(new PlayerResizeClick(this));

        videoView.setOnErrorListener(new PlaybackErrorNextListener(this));
        forwardButton.setOnClickListener(new NextClickService(this));
        backwordButton.setOnClickListener(new PreviousClickService(this));

        shuffleButton.setOnClickListener(new ShuffleClickService(this));

        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        volumeButton.setOnClickListener(new ServiceRestartListener(this));

        playButton.setOnClickListener(new PlayPauseClickListener2(this));

        minimizeButton = popupView.findViewById(R.id.minimize);

        closeButton = popupView.findViewById(R.id.cross);

        minimizeButton.setOnClickListener(new ReopenPopupClickListener2(this));
        closeButton.setOnClickListener(new CloseNotificationClickListener(this));


        // Sets the second of SelectVideoActivity's static flags and clears the other three for
        // code that reads them later.
        SelectVideoActivity.nextIsOrangeService = false;
        SelectVideoActivity.nextIsOrangeService2 = true;
        SelectVideoActivity.nextIsOrangeService3 = false;
        SelectVideoActivity.nextIsOrangeService4 = false;


        // The whole popup takes touches through this listener.
        popupView.setOnTouchListener(new MiniDragTouchListener(this));

        try {

            // Adding the overlay needs the draw-over-other-apps permission; if the window token is
            // rejected the exception is swallowed and the service keeps running without a visible
            // window.
            windowManager.addView(popupView, layoutParams);

        } catch (WindowManager.BadTokenException e) {

        }

        gestureDetector = new GestureDetector(this, new GestureListener());

        // A second channel, "110001", and notification id 800, separate from showNotification's;
        // id 800 is the one cancelled in onDestroy.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "110001";

            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "110001");
        notificationBuilder.setSmallIcon(R.drawable.icon96);
        notificationBuilder.setContentTitle("Video Popup player");
        notificationManager.notify(800, notificationBuilder.build());

        // Registers for call state changes so CallStateListener can pause and resume playback; the
        // listener is removed in onDestroy.
        phoneStateListener = new CallStateListener();
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


    }


    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel; 310 dp at density 2.75 gives 852.5 + 0.5 = 853 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Both bars are hidden only when both are showing; if either is hidden, both are shown, which
     * brings them back into step.
     */
    public void toggleControls() {
        if (bottomLayout.isShown() && upLayout.isShown()) {
            upLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            upLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // Asks both bars to redraw after becoming visible.
            upLayout.invalidate();
            bottomLayout.invalidate();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onDestroy() {
        // The timers are stopped before playback so progressUpdater and hideControlsRunnable do
        // not run against a stopped player.
        uiHandler.removeCallbacks(progressUpdater);
        hideHandler.removeCallbacks(hideControlsRunnable);
        videoView.stopPlayback();
        // The close buttons may have removed the popup already; removeView then throws.
        try {
            windowManager.removeView(popupView);
        } catch (Exception e) {
        }
        // Cancels the notification posted in onCreate.
        notificationManager.cancel(800);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            // LISTEN_NONE unregisters the call listener so it stops firing once the service is
            // gone.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int seekTo, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the refresh keeps the timer from moving the thumb while the user drags it.
        uiHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        uiHandler.removeCallbacks(progressUpdater);
        // The bar's 0 to 100 progress and the duration are converted to a millisecond target, then
        // the refresh loop is restarted.
        videoView.seekTo(timeFormatter.percentToMs(seekBar.getProgress(), videoView.getDuration()));
        scheduleProgressUpdate();
    }

    /**
     * Posts one delayed run; progressUpdater reposts itself after that.
     */
    public void scheduleProgressUpdate() {
        uiHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Resizes the popup by pinch gesture. The working size starts from the video view in
     * onScaleBegin and is multiplied by each step's factor; a 620 px width and factor 1.1 give 682
     * px.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        public int scaledHeight;
        public int scaledWidth;

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The scaled values are stored even when a limit below rejects them, so later steps
            // continue from the rejected size.
            float moveWidth = scaledWidth;
            scaledWidth = (int) (moveWidth * scaleGestureDetector.getScaleFactor());

            float moveLength = scaledHeight;
            scaledHeight = (int) (moveLength * scaleGestureDetector.getScaleFactor());
            // Both control bars are hidden while pinching.
            bottomLayout.setVisibility(View.GONE);
            upLayout.setVisibility(View.GONE);

            if(videoHeight >= videoWidth) {
                // Portrait-shaped or square video cannot shrink below its 225 dp starting width or
                // grow to screenLongSide in height.
                if(scaledWidth <= dpToPx(225)) return true;
                if(scaledHeight >= screenLongSide) return true;

                videoView.setSurfaceSize(scaledWidth, scaledHeight);
                layoutParams.width = scaledWidth;
                layoutParams.height = scaledHeight;
                windowManager.updateViewLayout(popupView, layoutParams);
            } else {
                // Wider than tall video cannot shrink below its 310 dp starting width or grow to
                // screenLongSide in height.
                if(scaledWidth <= dpToPx(310)) return true;
                if(scaledHeight >= screenLongSide) return true;

                videoView.setSurfaceSize(scaledWidth, scaledHeight);
                layoutParams.width = scaledWidth;
                layoutParams.height = scaledHeight;
                windowManager.updateViewLayout(popupView, layoutParams);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            bottomLayout.setVisibility(View.GONE);
            upLayout.setVisibility(View.GONE);
            // Seeds the working size from the view's current pixels so scaling starts from what is
            // on screen.
            scaledWidth = videoView.getWidth();
            scaledHeight = videoView.getHeight();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }

    /**
     * A confirmed single tap, one not part of a double tap, restarts the 20 second countdown and
     * toggles the control bars.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            hideHandler.removeCallbacks(hideControlsRunnable);
            hideHandler.postDelayed(hideControlsRunnable, 20000);
            toggleControls();
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            // Double taps keep the default handling, which consumes nothing.
            return super.onDoubleTapEvent(event);
        }
    }

    /**
     * Pauses on ringing or off-hook only if something is playing, and marks pausedByCall. Idle
     * starts playback again only when the call paused it.
     */
    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing pauses only a playing video; the null check covers calls that arrive before
            // a video view exists.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if(videoView != null) {
                    if (videoView.isPlaying()) {
                        pausedByCall = true;
                        videoView.pause();
                        playButton.setBackgroundResource(R.drawable.ic_play);
                    }
                }
            } else if(state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
                // The flag is cleared before restarting so a repeated idle state does not start
                // playback again.
                pausedByCall = false;
                videoView.start();
                playButton.setBackgroundResource(R.drawable.ic_pause);

            } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Off-hook is handled like ringing, which also covers outgoing calls that never
                // pass through the ringing state.
                if(videoView != null) {
                    if (videoView.isPlaying()) {
                        pausedByCall = true;
                        playButton.setBackgroundResource(R.drawable.ic_play);
                        videoView.pause();
                    }
                }
            }

            // The base class handler runs after the pause or resume decision.
            super.onCallStateChanged(state, incomingNumber);
        }
    }

}
