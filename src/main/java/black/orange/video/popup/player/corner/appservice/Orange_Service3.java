/*
 * Runs a floating video player as an overlay window owned by a started service. onCreate inflates
 * the popup layout, hands the service to listener classes that read and change its public fields,
 * adds the view to the WindowManager, posts a notification and starts listening for phone calls.
 * Each onStartCommand then picks a video URL, starts playback and a 100 ms loop that mirrors
 * position and duration into the seek bar and time labels. The prepared listener sizes the window
 * by the video's aspect, and pinch scaling resizes it within limits. onDestroy stops the loops and
 * playback, removes the window and unregisters the call listener.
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

import app.control.PreviousClickService3;
import app.control.ShuffleClickService3;
import app.control.PlaybackErrorNextListener3;
import app.control.CompletionListenerService3;
import app.control.TimeFormatter;
import app.control.ReloadClick;
import app.control.MiniPlayPauseClickListener;
import app.control.MiniCloseClickListener;
import app.control.MiniCrossCloseClickListener;
import app.control.MiniPopupDragTouchListener;
import app.control.MiniVisibilityCheckRunnable;
import app.control.MiniZoomToggleClickListener;
import app.control.MiniNextShuffleClickListener;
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
 * Implements the seek bar callbacks itself, so a drag pauses the progress loop and a release seeks
 * the video and restarts the loop.
 */
public class Orange_Service3 extends Service implements SeekBar.OnSeekBarChangeListener {

    /**
     * Window size and gravity for the popup, shared by the prepared listener and ScaleListener,
     * which both push changes with updateViewLayout.
     */
    public WindowManager.LayoutParams popupParams;
    public WindowManager windowManager;
    public static String currentVideoUrl;
    public VodView videoView ;
    /**
     * Set once in onCreate from the display and orientation; screenLongSide is the upper bound on
     * popup height while pinch scaling.
     */
    public int screenLongSide;
    public int screenShortSide;

    public SeekBar seekBar;
    public TextView curPosText;
    public TextView maxPosText;
    public ImageView shuffleButton;
    public Button volumeButton;
    public PopupHelper popupHelper;
    public Button playButton;
    public LinearLayout bottomLayout;
    public RelativeLayout topLayout;
    public Button forwardButton;
    public Button backwardButton;
    public Button fullscreenButton;
    public Button minimizeButton;
    public View popupView;
    public Runnable hideTask;
    public int errorState = 1;
   public TimeFormatter timeFormatter;
    public boolean isFullscreen = false;
    public Handler hideHandler = new Handler();

    /**
     * Filled in by the prepared listener; width <= height picks the portrait sizes (225 dp minimum
     * width), otherwise the landscape sizes (310 dp).
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * The value 600 makes the next onStartCommand resume currentVideoUrl at seekPosition. That
     * branch then sets it to 3, so later start commands take the normal path.
     */
    public static int startCode ;
    /**
     * Position in milliseconds that onStartCommand seeks to when it resumes currentVideoUrl.
     */
    public static  int seekPosition ;
    /**
     * Overwritten by the intent's "mode" extra on each start command; "popup" reads the path from
     * SelectVideoActivity, any other value from MainActivity.
     */
    public String popupMode = "";
    public String selectedPath = "";
    public Button crossButton;

    public ScaleGestureDetector scaleDetector;
    /**
     * Refreshed from MediaGridAdapter.selectedPosition on each start command.
     */
    public int selectedIndex = 0;
    public NotificationManager notificationManager;
    /**
     * Used by showNotification both as the notification id and as the PendingIntent request code.
     */
    public int notificationId = 7;
    public NotificationCompat.Builder notificationBuilder;

    public boolean muted = false;
    public GestureDetector gestureDetector;

    public Handler progressHandler = new Handler();
    /**
     * Reposts itself at the end of every run, so once started it repeats until removeCallbacks is
     * called on progressHandler.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long total = videoView.getDuration();
            long current = videoView.getCurrentPosition();

            maxPosText.setText(timeFormatter.formatTime(total));
            curPosText.setText(timeFormatter.formatTime(current));
            // The seek bar max is set to 100 in onCreate and onStartCommand, so progress is kept
            // as a percentage of the duration.
            seekBar.setProgress(timeFormatter.getProgressPercent(current, total));

            progressHandler.postDelayed(this, 100); // run again in 100 ms
        }
    };

    /**
     * Posts an ongoing notification titled with the current file name, on channel "30003", created
     * first on Android O and later. Tapping it sends a PendingIntent built for StartService.
     * currentVideoUrl must be non-null here, or the File constructor throws a
     * NullPointerException.
     */
    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "30003";
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            channel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Null on the first call; afterwards it holds the builder stored at the end of the
            // previous call.
            if (notificationBuilder != null) {
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            notificationManager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "30003");
        builder.setContentTitle("Video Popup Player");
        builder.setContentText(new File(currentVideoUrl).getName());
        builder.setTicker("Notification!");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(PendingIntent.getActivity
                (this, notificationId,
                        new Intent(this, StartService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.icon96);

        notificationBuilder = builder;
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Resizes the popup with a pinch. onScaleBegin snapshots the video view's size, and each
     * onScale multiplies that snapshot by the step's factor, so the size compounds: 600x400 with
     * factors 1.1 and then 1.1 gives 660x440 and then 726x484.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public int startHeight;
        public int startWidth;

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The snapshot changes even when the limits below reject the new size, so later steps
            // start from the rejected value.
            this.startWidth = (int) (this.startWidth * scaleGestureDetector.getScaleFactor());
            this.startHeight = (int) (this.startHeight * scaleGestureDetector.getScaleFactor());

            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);

            // Same aspect test as the prepared listener. A new size is applied only above the
            // minimum width for that aspect and below the long screen side; otherwise the window
            // keeps its size.
            if(videoHeight >= videoWidth){
                if (this.startWidth > dpToPx(225) && this.startHeight < screenLongSide) {
                    videoView.setSurfaceSize(this.startWidth, this.startHeight);
                    Orange_Service3.this.popupParams.width = this.startWidth;
                    Orange_Service3.this.popupParams.height = this.startHeight;
                    windowManager.updateViewLayout(popupView, popupParams);

                }
            }else {
                if (this.startWidth > dpToPx(310) && this.startHeight < screenLongSide) {
                    videoView.setSurfaceSize(this.startWidth, this.startHeight);
                    Orange_Service3.this.popupParams.width = this.startWidth;
                    Orange_Service3.this.popupParams.height = this.startHeight;
                    windowManager.updateViewLayout(popupView, popupParams);

                }

            }


            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            this.startWidth = videoView.getWidth();
            this.startHeight = videoView.getHeight();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }

        /**
         * Restarts the 20 second hide timer before toggling, so the bars stay up for a full period
         * after a tap.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Orange_Service3.this.hideHandler.removeCallbacks(Orange_Service3.this.hideTask);
            Orange_Service3.this.hideHandler.postDelayed(Orange_Service3.this.hideTask, 20000L);
            Orange_Service3.this.toggleControls();
            return true;
        }
    }

    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {

            // Pauses for ringing and off-hook calls. Idle resumes with start() only when the call
            // paused playback.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if ((Orange_Service3.this.videoView != null) && (Orange_Service3.this.videoView.isPlaying())) {
                    Orange_Service3.this.pausedByCall = true;
                    Orange_Service3.this.videoView.pause();
                    Orange_Service3.this.playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE && Orange_Service3.this.pausedByCall) {
                Orange_Service3.this.pausedByCall = false;
                Orange_Service3.this.videoView.start();
                Orange_Service3.this.playButton.setBackgroundResource(R.drawable.ic_pause);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if ((Orange_Service3.this.videoView != null) && (Orange_Service3.this.videoView.isPlaying())) {
                    Orange_Service3.this.pausedByCall = true;
                    Orange_Service3.this.playButton.setBackgroundResource(R.drawable.ic_play);
                    Orange_Service3.this.videoView.pause();
                }
            }
            super.onCallStateChanged(state, phoneNumber);
        }
    }
    public boolean playNext;
    public boolean pausedByCall = false;
    public CallStateListener callStateListener;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 225 dp gives
     * 618.75 + 0.5 = 619.25, so 619 px.
     */
    public int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        timeFormatter = new TimeFormatter(0);
        WindowManager windowService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Takes the long and short sides from the display's current width and height, chosen by
        // the current orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.screenLongSide = windowService.getDefaultDisplay().getWidth();
            this.screenShortSide = windowService.getDefaultDisplay().getHeight();
        } else {
            this.screenShortSide = windowService.getDefaultDisplay().getWidth();
            this.screenLongSide = windowService.getDefaultDisplay().getHeight();
        }

        popupHelper = new PopupHelper(this);
        // TYPE_PHONE before Android O, TYPE_APPLICATION_OVERLAY from O on. FLAG_NOT_FOCUSABLE
        // keeps key input with the window underneath, and FLAG_LAYOUT_NO_LIMITS lets the popup
        // extend past the screen edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            popupParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        } else {
            popupParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
        }
        popupParams.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.orange_pop_player, null);

        this.scaleDetector = new ScaleGestureDetector(this, new ScaleListener());

        videoView = this.popupView.findViewById(R.id.videoView);
        seekBar = this.popupView.findViewById(R.id.mplayer_seekbar);
        curPosText = this.popupView.findViewById(R.id.mplayer_curpos);
        maxPosText = this.popupView.findViewById(R.id.mplayer_maxpos);
        shuffleButton = this.popupView.findViewById(R.id.suffle_btn);
        volumeButton = this.popupView.findViewById(R.id.volume_btn);
        playButton = this.popupView.findViewById(R.id.play_btn);
        bottomLayout = this.popupView.findViewById(R.id.bottom_layout);
        topLayout = this.popupView.findViewById(R.id.up_layout);
        forwardButton = this.popupView.findViewById(R.id.forword_btn);
        backwardButton = this.popupView.findViewById(R.id.backword_btn);
        RelativeLayout videoFrame = this.popupView.findViewById(R.id.video_frame);
        fullscreenButton = this.popupView.findViewById(R.id.fullscreenplayer);
        // The listener is attached before the bounds are set, so the seek bar reports 0 to 100
        // from the start.
        this.seekBar.setOnSeekBarChangeListener(this);
        this.seekBar.setProgress(0);
        this.seekBar.setMax(100);
        long totalDuration = videoView.getDuration();

        curPosText.setText(timeFormatter.formatTime(videoView.getCurrentPosition()));
        maxPosText.setText(timeFormatter.formatTime(totalDuration));

        // Runs 20 seconds after each start command or confirmed single tap, because those two
        // paths reschedule it.
        this.hideTask = new MiniVisibilityCheckRunnable(this);

        String pickerPath = VideoPickerActivity.pickedPath;
        this.selectedIndex = 0;

        // Each listener gets the service itself and works on its public fields, such as videoView,
        // popupParams and the control views.
        fullscreenButton.setOnClickListener(new MiniZoomToggleClickListener(this));
        forwardButton.setOnClickListener(new MiniNextShuffleClickListener(this));
        backwardButton.setOnClickListener(new PreviousClickService3(this));
        shuffleButton.setOnClickListener(new ShuffleClickService3(this));

        this.videoView.setOnErrorListener(new PlaybackErrorNextListener3(this));
        this.videoView.setOnCompletionListener(new CompletionListenerService3(this));

        this.volumeButton.setOnClickListener(new ReloadClick(this));
        this.playButton.setOnClickListener(new MiniPlayPauseClickListener(this));
        this.minimizeButton = this.popupView.findViewById(R.id.minimize);
        this.crossButton = this.popupView.findViewById(R.id.cross);
        this.minimizeButton.setOnClickListener(new MiniCloseClickListener(this));
        this.crossButton.setOnClickListener(new MiniCrossCloseClickListener(this));

        // Leaves only nextIsOrangeService4 true among SelectVideoActivity's static flags.
        SelectVideoActivity.nextIsOrangeService = false;
        SelectVideoActivity.nextIsOrangeService2 = false;
        SelectVideoActivity.nextIsOrangeService3 = false;
        SelectVideoActivity.nextIsOrangeService4 = true;

        boolean fullscreenMode = SelectVideoActivity.fullscreenMode;

        this.popupView.setOnTouchListener(new MiniPopupDragTouchListener(this));
        // If adding the overlay fails, the exception is dropped and the service keeps running
        // without a visible popup.
        try {
            this.windowManager.addView(this.popupView, this.popupParams);
        } catch (Exception unused) {
        }
        this.gestureDetector = new GestureDetector(this, new GestureListener());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "330003";
            String channelName = "NOTIFICATION_CHANNEL_NAME";
            notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // This id matches the cancel(600) in onDestroy; the notification from showNotification
        // uses id 7 instead.
        int notificationID = 600;
        String NOTIFICATION_CHANNEL_ID = "330003";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.icon96);
        notificationBuilder.setContentTitle("Video Popup player");
        notificationManager.notify(notificationID, notificationBuilder.build());
        // Registered here and unregistered with LISTEN_NONE in onDestroy, so calls pause and
        // resume playback only while the service is alive.
        callStateListener = new CallStateListener();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending runnables before stopPlayback, so progressTask cannot run against
        // the stopped video.
        progressHandler.removeCallbacks(progressTask);
        hideHandler.removeCallbacks(hideTask);
        videoView.stopPlayback();
        // The close buttons may have removed the popup already; removeView then throws.
        try {
            this.windowManager.removeView(this.popupView);
        } catch (Exception unused) {
        }
        notificationManager.cancel(600);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * If either bar is hidden, both become visible; both are hidden only when both are already
     * showing. The result is that a single tap always reaches a consistent state.
     */
    public void toggleControls() {
        if (!this.topLayout.isShown() || !this.bottomLayout.isShown()) {
            this.topLayout.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.VISIBLE);
            topLayout.invalidate();
            bottomLayout.invalidate();
            return;
        }
        this.topLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    /**
     * Posts one run after 100 ms; from then on progressTask keeps rescheduling itself.
     */
    public void startProgressUpdates() {
        progressHandler.postDelayed(progressTask, 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop during a drag so setProgress does not move the thumb under the user's
        // finger.
        progressHandler.removeCallbacks(progressTask);
    }

    /**
     * Reads the "mode" extra from the intent, so it needs a non-null intent; START_NOT_STICKY
     * below keeps the system from restarting the service with a null one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.popupMode = intent.getStringExtra("mode");
        try {
            // Every start command resets the 20 second hide timer.
            this.hideHandler.removeCallbacks(this.hideTask);
            this.hideHandler.postDelayed(this.hideTask, 20000);
        } catch (Exception unused) {
        }
        this.selectedIndex = MediaGridAdapter.selectedPosition;
        // Replaced on each start command. When the video is prepared, it sets the popup to 225x330
        // dp for portrait or square video and 310x200 dp for landscape, then sets the volume icon
        // and the player volume.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoHeight = mediaPlayer.getVideoHeight();
                videoWidth = mediaPlayer.getVideoWidth();
                if (videoWidth <= videoHeight) {
                    popupParams.width = dpToPx(225);
                    popupParams.height = dpToPx(330);
                    windowManager.updateViewLayout(popupView, popupParams);
                } else {
                    popupParams.width = dpToPx(310);
                    popupParams.height = dpToPx(200);
                    windowManager.updateViewLayout(popupView, popupParams);
                }
                Orange_Service3.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mediaPlayer.setVolume(100.0f, 100.0f);
            }
        });
        try {
            System.out.println("------------ start_service3333333 :: "+startCode);
            System.out.println("------------ PopupMode333333 :: "+popupMode);
            // Resume path: reopens the static currentVideoUrl at seekPosition and starts at once.
            // Any other value selects a new URL based on the mode.
            if (startCode == 600){
                this.videoView.setVideoURI(Uri.parse(currentVideoUrl));
                this.videoView.seekTo(seekPosition);
                this.videoView.start();
                startProgressUpdates();
            }else {
                if(popupMode.equals("popup")){
                    currentVideoUrl = SelectVideoActivity.currentPath;

                }else {
                    System.out.println("------------ PopupMode_333333 :: ");
                    currentVideoUrl = MainActivity.videoUrl;
                }

                // Both branches write the static currentVideoUrl, so a later resume start command
                // reopens this same URL.
                this.videoView.setVideoURI(Uri.parse(currentVideoUrl));
            }
        } catch (Exception unused) {

        }
        // Second pass over the same startCode test. Any exception from the first block is already
        // caught, so this block still runs.
        try {
            if (startCode == 600){
                startCode = 3;
            }else {
                if(popupMode.equals("popup")){
                    this.videoView.start();
                    this.seekBar.setProgress(0);
                    this.seekBar.setMax(100);
                    startProgressUpdates();
                } else {
                    // Outside popup mode, continues from MainActivity's own video position so
                    // playback picks up where that screen left it.
                    this.videoView.seekTo(MainActivity.videoView.getCurrentPosition());
                    this.videoView.start();
                    this.seekBar.setProgress(0);
                    this.seekBar.setMax(100);
                    startProgressUpdates();
                }
            }
        } catch (Exception unused) {

        }
        return START_NOT_STICKY;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        progressHandler.removeCallbacks(progressTask);
        // Converts the 0 to 100 thumb position back to milliseconds of the current duration. The
        // loop is removed first so a pending run cannot overwrite the thumb before the seek.
        int position = timeFormatter.percentToMs(seekBar.getProgress(), videoView.getDuration());
        videoView.seekTo(position);
        startProgressUpdates();
    }
}
