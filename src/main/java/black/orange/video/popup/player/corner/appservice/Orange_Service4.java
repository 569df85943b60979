/*
 * Plays a video in a floating window drawn over other apps and keeps it controllable from that
 * window. onCreate inflates the popup, sizes its window parameters, wires the control listeners,
 * adds the view to the WindowManager, posts a notification and registers a call-state listener.
 * Each onStartCommand picks the video source from the static playState, the "mode" extra or other
 * screens' static fields, then starts playback and the 100 ms progress loop. Helper listeners
 * receive this service and act on its public fields, while the static currentUrl, serviceUrl,
 * seekPosition and playState carry state between starts. onDestroy stops the loops and playback,
 * removes the window and unregisters the call listener.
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
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.control.TimeFormatter;
import app.control.ServiceRestartClickListener;
import app.control.ServicePlayPauseListener;
import app.control.ServiceCloseListener;
import app.control.ServiceCloseAndResetListener;
import app.control.ServiceDragTouchListener;
import app.control.ServiceVisibilityRunnable;
import app.control.ServiceFullscreenToggleListener;
import app.control.ServiceShuffleNextListener;
import app.control.PreviousTrackListener;
import app.control.ShuffleButtonListener;
import app.control.PlaybackErrorListener;
import app.control.TrackCompletionListener;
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
 * The service is its own seek bar listener; it is registered on progressBar in onCreate, so the
 * bar's drag events arrive in the three callbacks below.
 */
public class Orange_Service4 extends Service
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it outlives the instance; set on every normal start, read by showNotification for
     * the file name and by the playState 800 branch to reload the same video.
     */
    public static  String currentUrl;
    public int videoHeight;
    public VodView videoView;
    public static String serviceUrl = "";
    public WindowManager windowManager;
    /**
     * Read only when playState is 800, as the position passed to seekTo before playback resumes.
     */
    public static  int seekPosition;
    public View popupView;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public TimeFormatter timeHelper;
    public int videoWidth;
    public String url;
    public LinearLayout bottomLayout;
    public RelativeLayout topLayout;
    public boolean isFullscreen = false;
    public boolean playNext = false;
    public WindowManager.LayoutParams layoutParams;
    public PopupHelper popupHelper;
    /**
     * Static; the value 800 selects the resume branch in onStartCommand, which then sets it to 3
     * so the following start takes the normal path.
     */
    public static int playState ;
    /**
     * Reset to 0 in onCreate, then copied from MediaGridAdapter.selectedPosition on every start.
     */
    public int currentIndex = 0;
    public String defaultUrl = "";
    /**
     * Holds the "mode" extra; "popup" takes the path from SelectVideoActivity, and any other
     * non-null value takes MainActivity's URL.
     */
    public String popupMode = "";
    public Button playButton ;
    public Button forwardButton ;
    public Button rewindButton ;
    public Button fullscreenButton;
    public Button volumeButton;
    public Button minimizeButton;
    public Button closeButton;
    public TextView currentTimeView, totalTimeView;
    public SeekBar progressBar;

    /**
     * Flipped on every call of VolumeOnPreparedListener, so its value decides whether the next
     * prepare mutes or unmutes.
     */
    public boolean muted ;
    /**
     * Set only when a call pauses a playing video, so IDLE resumes only that pause and never one
     * the user made.
     */
    public boolean pausedByCall = false;
    public CallStateListener callStateListener;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Channel for showNotification only; onCreate posts its notification on a separate channel
     * "660006" with id 700.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "60006";
    public static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
    /**
     * Used both as the notification id and as the PendingIntent request code in showNotification.
     */
    public int notificationId = 7;
    public ImageView shuffleButton;
    /**
     * Created with the service on the main thread, so progressUpdater runs there and may touch
     * views.
     */
    public Handler progressHandler = new Handler();
    public Runnable hideControlsTask;
    public Handler hideHandler = new Handler();
    public int errorState = 1;


    /**
     * Creates the channel on Android O and later, where notifications need one, then replaces
     * notificationBuilder and posts an ongoing notification under notificationId. currentUrl must
     * be set first, since the File constructor rejects null.
     */
    public void showNotification() {
        notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // On a repeat call this updates the builder from the earlier call; on the first call
            // it is still null and is skipped.
            if (notificationBuilder != null) {
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle("Video Popup Player");
        // Shows only the last path segment, so "/storage/Movies/clip.mp4" appears as "clip.mp4".
        builder.setContentText(new File(currentUrl).getName());
        builder.setTicker("Notification!");
        builder.setWhen(System.currentTimeMillis());
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code, and
        // FLAG_IMMUTABLE satisfies the mutability flag that newer Android versions require.
        builder.setContentIntent(PendingIntent.getActivity(this, notificationId, new Intent(this, StartService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Ongoing and not auto-cancelled, so the user cannot swipe it away or clear it with a tap.
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.drawable.icon96);

        notificationBuilder = builder;
        notificationManager.notify(notificationId, builder.build());

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is refused by returning null.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        timeHelper = new TimeFormatter(0);
        final WindowManager windowManager1 = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Converts orientation to a rotation only to pick which display side goes where.
        int rotation;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            rotation = Surface.ROTATION_90;
        else
            rotation = Surface.ROTATION_0;
        // Both branches leave the longer side in displayWidth. In portrait, 1080x2340 gives
        // displayHeight 1080 and displayWidth 2340; in landscape the sides are already swapped.
        // ScaleListener caps growth with displayWidth.
        if (rotation == Surface.ROTATION_90)
        {
            this.displayWidth = windowManager1.getDefaultDisplay().getWidth();
            this.displayHeight= windowManager1.getDefaultDisplay().getHeight();
        }
        else
        {
            this.displayHeight = windowManager1.getDefaultDisplay().getWidth();
            this.displayWidth =windowManager1.getDefaultDisplay().getHeight();
        }

        popupHelper = new PopupHelper(this);

        // Overlay windows need TYPE_PHONE before O and TYPE_APPLICATION_OVERLAY from O on.
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen edges.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }else{
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
        }
        layoutParams.gravity = Gravity.CENTER;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are dropped and the window size
        // comes from layoutParams alone.
        popupView = layoutInflater.inflate(R.layout.orange_pop_player, null);

        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        videoView = this.popupView.findViewById(R.id.videoView);

        progressBar = popupView.findViewById(R.id.mplayer_seekbar);
        currentTimeView = popupView.findViewById(R.id.mplayer_curpos);
        totalTimeView = popupView.findViewById(R.id.mplayer_maxpos);
        shuffleButton = popupView.findViewById(R.id.suffle_btn);
        volumeButton = popupView.findViewById(R.id.volume_btn);
        playButton = this.popupView.findViewById(R.id.play_btn);
        bottomLayout = popupView.findViewById(R.id.bottom_layout);
        topLayout = popupView.findViewById(R.id.up_layout);
        forwardButton = this.popupView.findViewById(R.id.forword_btn);
        rewindButton = this.popupView.findViewById(R.id.backword_btn);
        RelativeLayout relativeLayout = this.popupView.findViewById(R.id.video_frame);
        fullscreenButton = popupView.findViewById(R.id.fullscreenplayer);

        // The bar always works in percent, 0 to 100; timeHelper converts between it and
        // milliseconds.
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        // Fills the time labels before any URI is set; progressUpdater overwrites them once the
        // loop runs.
        long totalDuration = videoView.getDuration();
        this.currentTimeView.setText(this.timeHelper.formatTime(this.videoView.getCurrentPosition()));
        this.totalTimeView.setText(this.timeHelper.formatTime(totalDuration ));

        System.out.println("urlmain------" + MainActivity.videoUrl);
        // Runs Service4RetryTask once, one second after creation, on the main looper.
        new Handler().postDelayed(new Service4RetryTask(this), 1000L);

        //hide controls
        hideControlsTask = new ServiceVisibilityRunnable(this);

        String videoUrl = VideoPickerActivity.pickedPath;
        this.currentIndex = 0;
        fullscreenButton.setOnClickListener(new ServiceFullscreenToggleListener(this));

        forwardButton.setOnClickListener(new ServiceShuffleNextListener(this));
        rewindButton.setOnClickListener(new PreviousTrackListener(this));
        shuffleButton.setOnClickListener(new ShuffleButtonListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnCompletionListener(new TrackCompletionListener(this));
        volumeButton.setOnClickListener(new ServiceRestartClickListener(this));
        playButton.setOnClickListener(new ServicePlayPauseListener(this));

        minimizeButton = popupView.findViewById(R.id.minimize);
        closeButton = popupView.findViewById(R.id.cross);
        minimizeButton.setOnClickListener(new ServiceCloseListener(this));
        closeButton.setOnClickListener(new ServiceCloseAndResetListener(this));
        // Clears all four static flags in SelectVideoActivity whenever this service is created.
        SelectVideoActivity.nextIsOrangeService =false;
        SelectVideoActivity.nextIsOrangeService2 = false;
        SelectVideoActivity.nextIsOrangeService3 =false;
        SelectVideoActivity.nextIsOrangeService4 = false;

        // Touches on the whole popup, not only the video, go to the drag listener.
        popupView.setOnTouchListener(new ServiceDragTouchListener(this));

        // Any failure in addView, such as a missing overlay permission, is swallowed and the
        // service goes on without a visible window.
        try {
            windowManager.addView(popupView, layoutParams);
        }catch (Exception e){}
        gestureDetector = new GestureDetector(this, new TapGestureListener());

        // This second notification uses channel "660006" and id 700, which onDestroy cancels. It
        // is not marked ongoing, unlike the one from showNotification.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    "660006",
                    "NOTIFICATION_CHANNEL_NAME",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(notificationChannel);}

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), "660006");
        builder.setSmallIcon(R.drawable.icon96);
        builder.setContentTitle("Video Popup player");
        notificationManager.notify(700, builder.build());

        // Ringing and off-hook pause playback only if it is currently playing. Idle starts it and
        // sets the pause icon only when the call paused it.
        callStateListener = new CallStateListener();
        // The null check skips registration when no telephony service is returned.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    /**
     * Inner class, so it acts directly on the service's videoView and playButton. Trace: ringing
     * while playing pauses and sets the flag; going off-hook then finds nothing playing and keeps
     * the flag; IDLE resumes. If the user had paused before the call, isPlaying is false, the flag
     * stays false and IDLE does nothing.
     */
    public class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (videoView != null && videoView.isPlaying()) {
                    pausedByCall = true;
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
                // IDLE resumes playback only if the call paused it.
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
            // Passes the event on to the base PhoneStateListener after handling it.
            super.onCallStateChanged(state, incomingNumber);
        }
    }
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; at density 2.75, 225 dp gives
     * 618.75 + 0.5, which is 619 px.
     */
    public int dpToPx(int dp)
    {
        return (int)(dp * getResources().getDisplayMetrics().density + 0.5F);
    }





    /**
     * The handlers are cleared before stopPlayback so no queued progress tick or hide task runs
     * against a stopped player or a detached view.
     */
    @Override
    public void onDestroy() {
        this.progressHandler.removeCallbacks(this.progressUpdater);
        this.hideHandler.removeCallbacks(this.hideControlsTask);
        this.videoView.stopPlayback();
        // The close buttons may have removed the popup already; removeView then throws.
        try {
            windowManager.removeView(popupView);
        }catch (Exception e){}
        notificationManager.cancel(700);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // LISTEN_NONE unregisters the call listener so it stops receiving events after the
            // service is gone.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }



    /**
     * Hides both bars only when both are showing; if either is hidden, both are shown, so a mixed
     * state always resolves to visible. isShown is also false while the popup is not attached.
     */
    public void toggleControls() {
        if (topLayout.isShown() && bottomLayout.isShown()) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.invalidate();
            bottomLayout.invalidate();
        }
    }

    public int displayWidth;
    public int displayHeight;

    /**
     * Left empty, so dragging does not seek; the seek happens only on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop during a drag so setProgress cannot move the thumb under the user's
        // finger.
        this.progressHandler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing first ensures startProgressUpdates below leaves exactly one pending loop.
        this.progressHandler.removeCallbacks(this.progressUpdater);
        // The thumb position, a percent, is turned into a time through timeHelper using the
        // current duration, then sought to.
        this.videoView.seekTo(this.timeHelper.percentToMs(seekBar.getProgress(), this.videoView.getDuration()));
        startProgressUpdates();
    }




    /**
     * Toggles mute each time a player prepares: unmuted becomes muted with the mute icon, muted
     * becomes full volume with the volume icon.
     */
    public class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (Orange_Service4.this.muted) {
                mediaPlayer.setVolume(100.0F, 100.0F);
                Orange_Service4.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                Orange_Service4.this.muted = false;
            } else {
                mediaPlayer.setVolume(0.0F, 0.0F);
                Orange_Service4.this.volumeButton.setBackgroundResource(R.drawable.orange_mute_60);
                Orange_Service4.this.muted = true;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the extra is missing this is null; the equals calls below then throw inside their try
        // blocks, the catches swallow it and no new source is set.
        this.popupMode = intent.getStringExtra("mode");
        try {
            // Removing the earlier hide task first hides the controls 20 s after the latest start.
            this.hideHandler.removeCallbacks(this.hideControlsTask);
            this.hideHandler.postDelayed(this.hideControlsTask, 20000L);
        } catch (Exception unused) {
        }
        // Mirrors the adapter's static selection so the next and previous listeners start from the
        // picked item.
        this.currentIndex = MediaGridAdapter.selectedPosition;
        // Replaces the previous prepared listener on every start. A video with width at most its
        // height, including a square one, gets a 225x330 dp window; a wider one, such as
        // 1920x1080, gets 310x200 dp. Each prepare also restores full volume and the volume icon.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Orange_Service4.this.videoHeight = mediaPlayer.getVideoHeight();
                Orange_Service4.this.videoWidth = mediaPlayer.getVideoWidth();
                if (Orange_Service4.this.videoWidth <= Orange_Service4.this.videoHeight) {
                    Orange_Service4.this.layoutParams.width = Orange_Service4.this.dpToPx(225);
                    Orange_Service4.this.layoutParams.height = Orange_Service4.this.dpToPx(330);
                    Orange_Service4.this.windowManager.updateViewLayout(Orange_Service4.this.popupView, Orange_Service4.this.layoutParams);
                } else {
                    Orange_Service4.this.layoutParams.width = Orange_Service4.this.dpToPx(310);
                    Orange_Service4.this.layoutParams.height =Orange_Service4.this.dpToPx(200);
                    Orange_Service4.this.windowManager.updateViewLayout(Orange_Service4.this.popupView, Orange_Service4.this.layoutParams);
                }
                Orange_Service4.this.volumeButton.setBackgroundResource(R.drawable.volume_icon);
                mediaPlayer.setVolume(100.0F, 100.0F);
            }
        });

        try {
            System.out.println("------------ start_service4444444  :: " + playState);
            System.out.println("------------ PopupMode4444444  :: " + this.popupMode);
            // Three sources: 800 reloads currentUrl at seekPosition and plays at once; "popup"
            // takes SelectVideoActivity.currentPath; otherwise MainActivity.videoUrl. The last two
            // also store the URL in both statics.
            if (playState == 800) {
                this.videoView.setVideoURI(Uri.parse(currentUrl));
                this.videoView.seekTo(seekPosition);
                this.videoView.start();
                startProgressUpdates();
            } else if (this.popupMode.equals("popup")) {
                this.url = SelectVideoActivity.currentPath;
                currentUrl = this.url;
                serviceUrl = this.url;
                this.videoView.setVideoURI(Uri.parse(this.url));
            } else {
                this.url = MainActivity.videoUrl;
                currentUrl = this.url;
                serviceUrl = this.url;
                System.out.println("url----" + this.url);
                System.out.println("previous_url_service4----" + currentUrl);
                System.out.println("url_service4----" + serviceUrl);

                this.videoView.setVideoURI(Uri.parse(currentUrl));
            }
        } catch (Exception unused) {
        }

        // Playback for the last two branches starts here, after the URI is set in the first block;
        // the 800 branch already started, so only the state reset remains.
        try {
            if (playState == 800) {
                playState = 3;
            } else if (this.popupMode.equals("popup")) {
                this.videoView.start();
                // Resets the bar to zero of 100 so the new video does not show the previous one's
                // position.
                this.progressBar.setProgress(0);
                this.progressBar.setMax(100);
                startProgressUpdates();
            } else {
                // Despite its name, this holds the main screen player's current position, so the
                // popup continues from the same point.
                int duration = MainActivity.videoView.getCurrentPosition();
                this.videoView.seekTo(duration);
                this.videoView.start();
                this.progressBar.setProgress(0);
                this.progressBar.setMax(100);
                startProgressUpdates();
            }
        } catch (Exception unused) {
        }
        // NOT_STICKY keeps the system from recreating the service after a kill, so
        // onStartCommand never receives a null intent from a sticky restart.
        return START_NOT_STICKY;
    }
    /**
     * scaledWidth and scaledHeight start at the view size in onScaleBegin and are multiplied by
     * each scale factor, with the cast truncating. A resize happens only when the width exceeds
     * the minimum (225 dp tall, 310 dp wide video) and the height stays below displayWidth.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public int scaledHeight;
        public int scaledWidth;

        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The fields keep compounding even when a bound blocks the resize. At density 2.75 the
            // 310 dp limit is 853 px: 900 px times 0.9 gives 810, which is below the limit, so
            // there is no resize. The next factor of 1.06 gives 858, which resizes.
            this.scaledWidth = (int)(this.scaledWidth * scaleGestureDetector.getScaleFactor());
            this.scaledHeight = (int)(this.scaledHeight * scaleGestureDetector.getScaleFactor());

            // Both bars are hidden for the whole pinch; a tap brings them back.
            Orange_Service4.this.bottomLayout.setVisibility(View.GONE);
            Orange_Service4.this.topLayout.setVisibility(View.GONE);

            if (Orange_Service4.this.videoHeight >= Orange_Service4.this.videoWidth) {
                if (this.scaledWidth <= dpToPx(225)) {
                    return true;
                }
                if (this.scaledHeight >= Orange_Service4.this.displayWidth) {
                    return true;
                }
                // The video surface and the window get the same new size so the video fills the
                // resized popup.
                Orange_Service4.this.videoView.setSurfaceSize(scaledWidth, this.scaledHeight);
                Orange_Service4.this.layoutParams.width = this.scaledWidth;
                Orange_Service4.this.layoutParams.height = this.scaledHeight;
                Orange_Service4.this.windowManager.updateViewLayout(Orange_Service4.this.popupView, Orange_Service4.this.layoutParams);
                return true;
            } else {
                if (this.scaledWidth <= dpToPx(310)) {
                    return true;
                }
                if (this.scaledHeight >= Orange_Service4.this.displayWidth) {
                    return true;
                }
                Orange_Service4.this.videoView.setSurfaceSize(scaledWidth, this.scaledHeight);
                Orange_Service4.this.layoutParams.width = this.scaledWidth;
                Orange_Service4.this.layoutParams.height = this.scaledHeight;
                Orange_Service4.this.windowManager.updateViewLayout(Orange_Service4.this.popupView, Orange_Service4.this.layoutParams);
                return true;
            }
        }

        /**
         * Seeds from the view's real size so each pinch starts from what is on screen, not from
         * the end of the previous pinch.
         */
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            Orange_Service4.this.bottomLayout.setVisibility(View.GONE);
            Orange_Service4.this.topLayout.setVisibility(View.GONE);
            this.scaledWidth = Orange_Service4.this.videoView.getWidth();
            this.scaledHeight = Orange_Service4.this.videoView.getHeight();
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap timeout passes, so a double tap never
     * toggles the controls.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public TapGestureListener() {
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Restarting the 20 s countdown on each tap hides the controls 20 s after the last
            // tap, not after the first.
            Orange_Service4.this.hideHandler.removeCallbacks(Orange_Service4.this.hideControlsTask);
            Orange_Service4.this.hideHandler.postDelayed(Orange_Service4.this.hideControlsTask, 20000L);
            Orange_Service4.this.toggleControls();
            return true;
        }

        /**
         * Defers to the base class, which consumes nothing.
         */
        public boolean onDoubleTapEvent(MotionEvent motionEvent) {
            return super.onDoubleTapEvent(motionEvent);
        }
    }



    /**
     * Reposts itself every 100 ms with no end condition. Only the seek bar callbacks and onDestroy
     * remove it.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            // Duration is read on every tick because it is only known once the player has
            // prepared.
            long duration = Orange_Service4.this.videoView.getDuration();
            long currentPosition = Orange_Service4.this.videoView.getCurrentPosition();
            Orange_Service4.this.totalTimeView.setText(Orange_Service4.this.timeHelper.formatTime(duration));
            Orange_Service4.this.currentTimeView.setText(Orange_Service4.this.timeHelper.formatTime(currentPosition));
            // getProgressPercent maps the position against the duration onto the bar's 0 to 100
            // range.
            Orange_Service4.this.progressBar.setProgress(Orange_Service4.this.timeHelper.getProgressPercent(currentPosition, duration));
            Orange_Service4.this.progressHandler.postDelayed(this, 100L);
        }
    };

    /**
     * Posts a copy without removing one already queued, so each extra call adds another
     * self-reposting loop; onStopTrackingTouch removes first for that reason.
     */
    public void startProgressUpdates() {
        this.progressHandler.postDelayed(this.progressUpdater, 100L);
    }

}
