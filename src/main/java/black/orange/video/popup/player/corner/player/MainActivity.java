/*
 * Full-screen player screen for one chosen video, driven through a VodView with play, seek,
 * orientation, shuffle and popup buttons, a seek bar refreshed every 100 ms, and touch gestures
 * for volume, brightness, pinch resize and showing or hiding the controls. It starts from the path
 * another screen left in VideoPickerActivity.pickedPath. When it stops or pauses, playback can
 * move to one of the popup services, a background audio player or the lockscreen activity,
 * depending on preferences and on static flags shared with those classes. onStart reads the same
 * flags on the way back and resumes from their player's position. A phone call listener pauses
 * playback and resumes it after the call.
 */
package black.orange.video.popup.player.corner.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.media.MediaGridAdapter;

import base.BaseActivity;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;
import black.orange.video.popup.player.corner.appservice.Orange_Service;
import black.orange.video.popup.player.corner.appservice.Orange_Service2;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;
import black.orange.video.popup.player.corner.appservice.Orange_Service5;
import black.orange.video.popup.player.corner.lockscreen.lockscreen;

import storage.PreferenceStore;

import helpers.BackgroundPlayNoListener;
import helpers.BackgroundPlayYesListener;
import helpers.BackwardTouchListener;
import helpers.ForwardTouchListener;
import helpers.FullscreenTouchListener;
import notification.NotificationHelper;
import app.control.TimeFormatter;

import java.util.Objects;
import java.util.Random;

/**
 * Activity that owns the VodView, its controls and gesture detectors. It listens to its own seek
 * bar and also implements a completion callback. Several fields are static so other activities,
 * services and listeners can read or set them directly.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    /**
     * Static so helper listeners and other screens reach the same view. Each onCreate reassigns
     * it.
     */
    public static VodView videoView;
    /**
     * Height of the prepared video, set in onPrepared. onBackPressed and onPause branch on whether
     * it equals 1080.
     */
    public static int videoHeight;
    /**
     * Path currently loaded. onCreate, onStart, and the error and completion handlers replace it.
     */
    public static String videoUrl;
    /**
     * Static copy of the shuffle state, written by the shuffle button and by the backPressState
     * branch of onStart.
     */
    public static boolean shuffleEnabled;
    /**
     * onStart acts only when this equals 45 and moves it to 50 after it stops the background audio
     * player.
     */
    public static int backPressState;
    public static String currentUrl;
    public static PreferenceStore appSettings;
    /**
     * Both fields are created in the constructor, so they exist before onCreate posts anything.
     */
    public Handler progressHandler;
    public Runnable progressUpdater;
    /**
     * Position captured in onPause while a call has playback paused. onResume seeks back to it.
     */
    public int savedPosition;
    public TimeFormatter timeFormatter;
    /**
     * Index into MediaGridAdapter.items of the item playing. Shuffle mode advances it on error and
     * on completion.
     */
    public int playlistIndex = 0;
    public boolean shuffleMode = false;
    public Button popupButton;
    /**
     * Layout params of root_view, kept and edited in place by the orientation and pinch handlers.
     */
    public FrameLayout.LayoutParams videoLayoutParams;
    /**
     * Set on the first landscape configuration and never cleared in the shown code. ScaleListener
     * reads it.
     */
    public boolean landscapeFlag = false;
    public boolean fullscreenFlag = false;
    public FrameLayout rootView;
    public static NotificationHelper playbackController;
    /**
     * Captured in onCreate from the display size. Portrait restores the width and height; pinch
     * resizing is bounded by landscapeWidth and portraitHeight.
     */
    public int portraitWidth, portraitHeight, landscapeWidth;
    public ScaleGestureDetector scaleDetector;
    public CallStateListener callStateListener;
    public GestureDetector tapDetector;
    public long touchDownTime;
    public View operationOverlay;
    public AudioManager audioManager;
    public int maxVolume;
    public ImageView operationIcon, operationBar;
    /**
     * -1 means no volume drag is in progress. The touch listener resets it on ACTION_UP, and the
     * first scroll event of a drag loads the real stream volume.
     */
    public int volumeStart = -1;
    /**
     * Same sentinel scheme as volumeStart, but for window brightness in the 0..1 range.
     */
    public float brightnessStart = -1;
    public GestureDetector gestureDetector;
    public LinearLayout playerLayout, actionBar;
    /**
     * 0 means idle and 1 means paused by the call listener. onResume sets 2 after it has restored
     * playback, so neither onResume nor the idle call state restarts it again.
     */
    public int resumeFlag = 0;
    public Handler handler = new Handler();
    public Runnable hideControlsTask;
    public TextView currentPosText, durationText;
    public SeekBar seekBar;
    public Button backwardButton, forwardButton, playButton, fullscreenButton;
    /**
     * Grows by 10000 each time a seek bar drag begins.
     */
    public int seekStep = 10000;
    /**
     * Milliseconds added or removed by the forward and backward buttons.
     */
    public int forwardStep = 5000;
    public int backwardStep = 5000;
    public Button shuffleButton;

    /**
     * Builds the progress loop before any view exists. The runnable dereferences seekBar and the
     * text views, so it must not run before onCreate has assigned them.
     */
    public MainActivity() {
        this.progressHandler = new Handler();
        this.progressUpdater = new Runnable() {
            @Override
            public void run() {
                // Max is reset on every tick because the duration is unknown until the source has
                // prepared.
                seekBar.setMax(videoView.getDuration());
                seekBar.setProgress((int) videoView.getCurrentPosition());
                long currentPos = videoView.getCurrentPosition();
                long maxPos = videoView.getDuration();
                durationText.setText(timeFormatter.formatTime(maxPos));
                currentPosText.setText(timeFormatter.formatTime(currentPos));
                // Reposts itself, so once scheduled it repeats every 100 ms until onDestroy
                // removes it.
                progressHandler.postDelayed(this, 100);
            }
        };
    }

    /**
     * Returns true when any running service reported by ActivityManager has exactly the class name
     * of cls. Integer.MAX_VALUE asks for the full list, so no service is cut off by a limit.
     */
    public static boolean isServiceRunning(MainActivity activity, Class<?> cls) {
        for (ActivityManager.RunningServiceInfo serviceInfo : ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Probes the overlay permission by adding a zero-size, transparent, non-touchable window and
     * removing it again. The result is true only if both calls succeed. Any exception, such as a
     * denied window type, leaves it false after logging the stack trace.
     */
    public static boolean canDrawOverlays(Context context) {
        boolean result = false;
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) return false;
            View view = new View(context);
            WindowManager.LayoutParams params;
            // From Android O on, TYPE_APPLICATION_OVERLAY is the window type apps may use for
            // overlays. Earlier levels use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                            0,
                            0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT
                    );
            } else {
                params = new WindowManager.LayoutParams(
                        0,
                        0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSPARENT
                );
            }
            view.setLayoutParams(params);
            manager.addView(view, params);
            manager.removeView(view);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. With density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(int dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * With no active network the result is false. Otherwise it is true only when that network is
     * connected or connecting, and also both available and connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        if (connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Cancels the pending auto-hide, then chooses how to leave. When the "audioplaybackground"
     * preference is off, or the video height is 1080, a connected device finishes after 1500 ms
     * and an offline one calls ExitHelper.onExit() and finishes at once. Otherwise it asks whether
     * audio should continue in the background and leaves the choice to the dialog listeners. Every
     * exception is swallowed, so a failure leaves the activity open.
     */
    public void onBackPressed() {
        try {
            this.handler.removeCallbacks(this.hideControlsTask);
        } catch (Exception unused) {
        }
        try {
            // The preference defaults to true, so on a fresh install the dialog path applies
            // unless the video height is 1080.
            if (!appSettings.preferences.getBoolean("audioplaybackground", true)) {
                if (isNetworkAvailable()) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 1500);
                    // Returning here skips the finish() below, so the activity closes only when
                    // the delayed runnable fires.
                    return;
                }
                ExitHelper.onExit();
            } else if (videoHeight != 1080) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to Play Audio in Background");
                // The negative button carries the "Yes Play" label and the positive button carries
                // "No". Swapping the listeners would invert what each label does.
                builder.setNegativeButton("Yes Play", new BackgroundPlayYesListener(this));
                builder.setPositiveButton("No", new BackgroundPlayNoListener(this));
                builder.create().show();
                return;
            } else if (isNetworkAvailable()) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1500);
                return;
            } else {
                ExitHelper.onExit();
            }
            finish();
            return;
        } catch (Exception unused2) {
            return;
        }
    }

    /**
     * Binds every control and reads pickedPath as the source. It registers the call listener,
     * wires the buttons, media callbacks and gesture detectors, and records the screen size for
     * the orientation and pinch handlers.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.orange_player_activity);
        Button backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same PreferenceStore instance is shared with SelectVideoActivity through its static
        // prefs field.
        appSettings = PreferenceStore.getInstance(this);
        SelectVideoActivity.prefs = appSettings;
        videoLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.root_view).getLayoutParams();
        playerLayout = (LinearLayout) findViewById(R.id.player);
        rootView = (FrameLayout) findViewById(R.id.root_view);
        videoView = (VodView) findViewById(R.id.vodView1);
        actionBar = (LinearLayout) findViewById(R.id.actiobar);
        playButton = (Button) findViewById(R.id.play_btn);
        seekBar = (SeekBar) findViewById(R.id.mplayer_seekbar);
        fullscreenButton = (Button) findViewById(R.id.fullscreenbtn);
        forwardButton = (Button) findViewById(R.id.forword_btn);
        backwardButton = (Button) findViewById(R.id.backword_btn);
        popupButton = (Button) findViewById(R.id.popup_btn);
        currentPosText = (TextView) findViewById(R.id.mplayer_curpos);
        durationText = (TextView) findViewById(R.id.mplayer_maxpos);
        // The texts shown here come from the view before any source is set. The progress loop
        // replaces them once playback runs.
        timeFormatter = new TimeFormatter(0);
        seekBar.setOnSeekBarChangeListener(this);
        playerLayout = (LinearLayout) findViewById(R.id.player);
        Button settingsButton = (Button) findViewById(R.id.setting);
        settingsButton.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, black.orange.video.popup.player.corner.Orange_SettingActivity.class)));
        operationOverlay = findViewById(R.id.operation_volume_brightness);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        operationIcon = (ImageView) findViewById(R.id.operation_bg);
        operationBar = (ImageView) findViewById(R.id.operation_percent);
        gestureDetector = new GestureDetector(this, new ScrollListener());
        shuffleButton = (Button) findViewById(R.id.suffle_btn);
        long totalDuration = videoView.getDuration();
        long currentPosition = videoView.getCurrentPosition();
        durationText.setText(timeFormatter.formatTime(totalDuration));
        currentPosText.setText(timeFormatter.formatTime(currentPosition));

        videoUrl = VideoPickerActivity.pickedPath;
        // Runs one second after creation. Only if the video is not playing by then is the source
        // set again from videoUrl, so a position handed over in onStart is kept. Failures are ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (!videoView.isPlaying()) videoView.setVideoURI(Uri.parse(MainActivity.videoUrl));
                    videoView.start();
                } catch (Exception e) {
                }
            }
        }, 1000);

        // Scheduled 20 s ahead by onStart and by each confirmed tap. It only hides the controls
        // and never shows them.
        hideControlsTask = new Runnable() {
            @Override
            public void run() {
                // Hide playerLayout if it is visible
                if (playerLayout.isShown()) {
                    toggleControls();
                }
            }
        };

        // These deprecated Display getters give the current window size. Later code treats these
        // values as the portrait size and the landscape width.
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();

        int screenHeight = display.getHeight();
        landscapeWidth = screenWidth;
        portraitWidth = screenWidth;
        portraitHeight = screenHeight;

        // Registered for call state changes and unregistered in onDestroy. Any failure, such as a
        // missing telephony service, is ignored and calls then do not pause playback.
        try {
            callStateListener = new CallStateListener();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.toString();
        }

        // Seeks forward by forwardStep, clamped at the duration. With position 58000, step 5000
        // and duration 60000, the target 63000 is too far, so it seeks to 60000.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int currentPosition = videoView.getCurrentPosition();
                int newPosition = currentPosition + forwardStep;
                int duration = videoView.getDuration();

                if (newPosition <= duration) {
                    // The touch listener is attached only on an in-range jump, and a new one
                    // replaces the old on each such click.
                    forwardButton.setOnTouchListener(new ForwardTouchListener(MainActivity.this));
                    videoView.seekTo(newPosition);
                } else {
                    videoView.seekTo(duration);
                }
            }
        });

        // Seeks back by backwardStep, clamped at zero. From 3000 ms the target is -2000, so it
        // seeks to 0 instead.
        backwardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int newPosition = videoView.getCurrentPosition() - backwardStep;
                if (newPosition >= 0) {
                    videoView.seekTo(newPosition);
                    backwardButton.setOnTouchListener(new BackwardTouchListener(MainActivity.this));
                    return;
                }

                videoView.seekTo(0);

            }
        });

        // Toggles play and pause and swaps the icon to match. It also posts the progress loop so
        // the seek bar starts moving after the first press.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                scheduleProgressUpdate();
                if (videoView.isPlaying()) {
                    playButton.setBackgroundResource(R.drawable.ic_play);
                    videoView.pause();
                } else {
                    try {
                        playButton.setBackgroundResource(R.drawable.ic_pause_press);
                        videoView.start();
                    } catch (Exception unused) {
                    }
                }
            }
        });
        // The flag records which orientation was requested last.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            // Only requests an orientation. The size changes happen when onConfigurationChanged
            // receives the new configuration.
            public void onClick(View view) {
                fullscreenButton.setOnTouchListener(new FullscreenTouchListener(MainActivity.this));
                fullscreenButton.setBackgroundResource(R.drawable.ic_rotate);
                if (fullscreenFlag) {
                    fullscreenFlag = false;
                    MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                fullscreenFlag = true;
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });


        // A null pickedPath throws at contains and skips the whole block, so no source is set
        // here.
        try {
            videoUrl = VideoPickerActivity.pickedPath;
            playlistIndex = MediaGridAdapter.selectedPosition;

            if (appSettings.isLoggingEnabled())
                Log.i("on create call yes", "yes");

            if (videoUrl.contains(".mpeg")) {
                Toast.makeText(getApplicationContext(), "Unsupported Video Format. Pl. Select another Video", Toast.LENGTH_LONG).show();
                finish();
            }

            if (appSettings.isLoggingEnabled())
                Log.i("this is url", "player");


            // seekBar.setMax here reads the duration before the source has prepared. The progress
            // loop corrects it on each tick.
            Uri newUri = Uri.parse(videoUrl);
            videoView.setVideoURI(newUri);
            seekBar.setProgress(0);
            seekBar.setMax(videoView.getDuration());
        } catch (Exception unused) {
        }

        // The only place videoHeight is set. It stays at its previous static value until the new
        // source prepares.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoHeight = mediaPlayer.getVideoHeight();
                Log.i("------- video =", String.valueOf(videoHeight));
                if (appSettings.isLoggingEnabled())
                    Log.i("------- video =", String.valueOf(videoHeight));
            }
        });

        // From Android M on, it sends the user to the overlay permission screen if needed.
        // Otherwise it starts a popup service with mode "fullscreen" and closes this screen. Below
        // M nothing happens.
        this.popupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                        checkDrawOverlayPermission();
                    } else {

                        popupButton.setBackgroundResource(R.drawable.ic_popup_press);

                        // Multi-popup mode: openPopupCount counts the popups and stops at 5. The
                        // first service of the five that is not running gets started. The marker
                        // field set just before each start is what onPause checks in order to
                        // finish.
                        if (appSettings.isMultiplePopupView()) {

                            // With five popups counted, it shows the limit message and finishes.
                            // If the count is below five but all five services are already
                            // running, it finishes without a message.
                            if (SelectVideoActivity.openPopupCount != 5) {


                                if (!isServiceRunning(MainActivity.this, Orange_Service.class)) {
                                    SelectVideoActivity.orangeServiceMarker = 200;
                                    ++SelectVideoActivity.openPopupCount;
                                    Intent intent = new Intent(MainActivity.this, Orange_Service.class);

                                    intent.putExtra("mode", "fullscreen");
                                    startService(intent);
                                } else if (!isServiceRunning(MainActivity.this, Orange_Service2.class)) {
                                    SelectVideoActivity.orangeService2Marker = 300;
                                    ++SelectVideoActivity.openPopupCount;
                                    Intent intent = new Intent(MainActivity.this, Orange_Service2.class);

                                    intent.putExtra("mode", "fullscreen");
                                    startService(intent);
                                } else if (!isServiceRunning(MainActivity.this, Orange_Service3.class)) {
                                    SelectVideoActivity.orangeService3Marker = 400;
                                    ++SelectVideoActivity.openPopupCount;
                                    Intent intent = new Intent(MainActivity.this, Orange_Service3.class);

                                    intent.putExtra("mode", "fullscreen");
                                    startService(intent);
                                } else if (!isServiceRunning(MainActivity.this, Orange_Service4.class)) {
                                    SelectVideoActivity.orangeService4Marker = 500;
                                    ++SelectVideoActivity.openPopupCount;
                                    Intent intent = new Intent(MainActivity.this, Orange_Service4.class);
                                    intent.putExtra("mode", "fullscreen");
                                    startService(intent);
                                } else if (!isServiceRunning(MainActivity.this, Orange_Service5.class)) {
                                    SelectVideoActivity.orangeService5Marker = 600;
                                    ++SelectVideoActivity.openPopupCount;
                                    Intent intent = new Intent(MainActivity.this, Orange_Service5.class);
                                    intent.putExtra("mode", "fullscreen");
                                    startService(intent);
                                } else {
                                    finish();
                                    return;
                                }
                                Toast.makeText(getApplicationContext(), "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Maximum Of 5 Popups Allowed", Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            }


                        } else if (SelectVideoActivity.openPopupCount != 5) {

                            // Objects.equals treats two nulls as equal, so with both paths null
                            // the "already Playing" message shows and no service starts.
                            String fullPath = Orange_Defaultservice.videoPath;
                            if (Objects.equals(fullPath, videoUrl)) {
                                Toast.makeText(getApplicationContext(), "Video already Playing in Popup", Toast.LENGTH_SHORT).show();
                            } else {
                                SelectVideoActivity.orangeDefaultserviceMarker = 100;
                                ++SelectVideoActivity.openPopupCount;
                                Intent intent = new Intent(MainActivity.this, Orange_Defaultservice.class);

                                intent.putExtra("mode", "fullscreen");
                                startService(intent);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Maximum limit over", Toast.LENGTH_LONG).show();
                        }

                        // Reached in the single-popup mode whatever the branch above did,
                        // including the limit message, so this screen always closes here.
                        finish();
                    }
                }
            }

            // Opens the system overlay permission page for this package with request code 1.
            // onActivityResult handles the answer. When permission is already granted on Android O
            // or later, it only runs the canDrawOverlays probe.
            private void checkDrawOverlayPermission() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                        startActivityForResult(
                                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                                1);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canDrawOverlays(MainActivity.this);
                    }
                }
            }

        });


        // Flips both the instance flag and the static shuffleEnabled together and swaps the icon,
        // so other classes see the same state.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (shuffleMode) {
                    shuffleMode = false;
                    shuffleEnabled = false;
                    shuffleButton.setBackgroundResource(R.drawable.ic_suffle);
                } else {
                    shuffleMode = true;
                    shuffleEnabled = true;
                    shuffleButton.setBackgroundResource(R.drawable.ic_suffle_press);
                }
            }
        });


        // Always shows the format message. In shuffle mode it moves to the next list item and
        // plays it. Otherwise it closes the screen. Returning true marks the error as handled, so
        // MediaPlayer does not go on to call the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Unsupported Video Format. Pl. Select another Video", Toast.LENGTH_LONG).show();
                if (shuffleMode) {
                    try {
                        playlistIndex++;
                        // Past the end of MediaGridAdapter.items this get throws, the catch
                        // swallows it, and the player stays on the failed item.
                        videoUrl = currentUrl = MediaGridAdapter.items.get(playlistIndex).path;
                        Uri newUri = Uri.parse(currentUrl);
                        if (appSettings.isLoggingEnabled())
                            Log.i("shuffle url=", currentUrl);
                        videoView.setVideoURI(newUri);
                        seekBar.setProgress(0);
                        seekBar.setMax(videoView.getDuration());

                        videoView.start();

                        scheduleProgressUpdate();
                    } catch (Exception unused) {

                    }
                } else finish();
                return true;
            }

        });


        // In shuffle mode the next list item plays in order, not at random, and it wraps to the
        // first item after the last. With four items lastIndex is 3, so from index 2 it plays
        // index 3, and from index 3 it goes back to 0.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                Uri newUri;
                if (shuffleMode) {
                    int lastIndex = MediaGridAdapter.items.size() - 1;
                    try {
                        if (playlistIndex < lastIndex) {
                            videoUrl = currentUrl = MediaGridAdapter.items.get(playlistIndex + 1).path;
                            playlistIndex++;
                            newUri = Uri.parse(currentUrl);
                            if (appSettings.isLoggingEnabled())
                                Log.i("shuffle url=", currentUrl);
                            videoView.setVideoURI(newUri);
                            seekBar.setProgress(0);
                            seekBar.setMax(videoView.getDuration());
                            videoView.start();
                        } else {
                            currentUrl = MediaGridAdapter.items.get(0).path;
                            playlistIndex = 0;
                            videoUrl = currentUrl;
                            newUri = Uri.parse(currentUrl);
                            if (appSettings.isLoggingEnabled())
                                Log.i("shuffle url=", currentUrl);
                            videoView.setVideoURI(newUri);
                            seekBar.setProgress(0);
                            seekBar.setMax(videoView.getDuration());

                            videoView.start();

                        }
                        scheduleProgressUpdate();
                    } catch (Exception e) {
                    }

                }
                // Shuffle mode leaves the pause icon showing because the next item is already
                // playing. Without shuffle, playback stops and the play icon is shown.
                playButton.setBackgroundResource(shuffleMode ? R.drawable.ic_pause : R.drawable.ic_play);
            }

        });

        // The scroll detector was created earlier in onCreate. All three detectors share the root
        // view's touch stream below.
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        tapDetector = new GestureDetector(this, new TapListener());
        // Every event goes to all three detectors. On UP the drag start values go back to their
        // sentinels and the overlay hides. Returning true keeps the rest of the gesture coming
        // here.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tapDetector.onTouchEvent(motionEvent);
                scaleDetector.onTouchEvent(motionEvent);
                gestureDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownTime = System.currentTimeMillis();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    volumeStart = -1;
                    brightnessStart = -1.0f;
                    operationOverlay.setVisibility(View.GONE);
                }
                return true;
            }

        });
    }

    /**
     * isShown also checks the ancestors, so a layout whose parent is hidden counts as hidden and
     * gets set to VISIBLE.
     */
    public void toggleControls() {
        // Check if playerLayout is visible
        if (this.playerLayout.isShown()) {
            this.playerLayout.setVisibility(View.GONE);
        } else {
            this.playerLayout.setVisibility(View.VISIBLE);
            this.playerLayout.invalidate();
        }
    }

    /**
     * Starts the 100 ms progress loop. Each call posts the runnable once more, and it keeps
     * reposting itself after that.
     */
    public void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Handles the answer from the overlay permission page opened with request code 1. While
     * permission is still missing, it opens the page again. Once permission is granted on Android
     * O or later, it runs the canDrawOverlays probe.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canDrawOverlays(this);
            }
        }
    }

    /**
     * Picks a random playlistIndex in 0..size-1 when shuffle is on. An empty list makes nextInt
     * throw, and the catch leaves the index unchanged.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (shuffleMode) {
            try {
                playlistIndex = new Random().nextInt(MediaGridAdapter.items.size());
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Called for configuration changes, including the orientation requested by the fullscreen
     * button. Landscape stretches the layout params to the whole display and hides the action bar.
     * Portrait restores the onCreate size and shows the action bar.
     */
    @SuppressLint("NewApi")
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {

            int orientation = configuration.orientation;
            // Portrait restores the size captured in onCreate. Undefined orientations return before
            // the action bar is invalidated.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape sets both flags. Portrait clears neither, so landscapeFlag stays true
                // for ScaleListener afterwards.
                fullscreenFlag = true;
                landscapeFlag = true;
                Display display = getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();
                landscapeWidth = screenWidth;
                videoLayoutParams.width = screenWidth;
                videoLayoutParams.height = screenHeight;
                actionBar.setVisibility(View.GONE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoLayoutParams.width = portraitWidth;
                videoLayoutParams.height = portraitHeight;
                actionBar.setVisibility(View.VISIBLE);
            } else {
                return;
            }
            actionBar.invalidate();
        } catch (Exception unused) {


        }
    }

    /**
     * Stops the hide timer and the progress loop before teardown, because both runnables touch
     * views of this activity. It then stops call state callbacks with LISTEN_NONE.
     */
    public void onDestroy() {
        this.handler.removeCallbacks(this.hideControlsTask);
        this.progressHandler.removeCallbacks(this.progressUpdater);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Only drags by the user seek. Progress set by the update loop arrives with fromUser false, so
     * the loop does not cause seeks.
     */
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            bar.setMax(videoView.getDuration());
            videoView.seekTo(bar.getProgress());
        }
    }

    /**
     * Reads the "Position" value written in onSaveInstanceState. A missing key reads as 0 and
     * playback restarts from the beginning.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        try {
            int position = bundle.getInt("Position");
            videoView.seekTo(position);
            videoView.start();
        } catch (Exception unused) {
        }
    }

    /**
     * Runs only when a call paused playback and the idle call state has not resumed it yet.
     * Setting resumeFlag to 2 stops both this method and the call listener from restarting
     * playback a second time.
     */
    public void onResume() {
        if (resumeFlag == 1) {
            resumeFlag = 2;
            Log.i("on incominnsxbja", "yes");
            videoView.seekTo(this.savedPosition);
            videoView.start();
            playButton.setBackgroundResource(R.drawable.ic_pause_press);
        }
        super.onResume();
    }

    /**
     * Closes this screen if the popup button has set any service marker. Otherwise, with the
     * lockscreen preference on (the default) and the screen off, it hands playback to the
     * lockscreen activity, except for 1080-height videos, which get a message only.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Keeps the position for onResume while a call holds playback paused.
        if (this.resumeFlag == 1)
            this.savedPosition = videoView.getCurrentPosition();
        if (SelectVideoActivity.orangeDefaultserviceMarker == 100 || SelectVideoActivity.orangeServiceMarker == 200 || SelectVideoActivity.orangeService2Marker == 300 || SelectVideoActivity.orangeService3Marker == 400 || SelectVideoActivity.orangeService4Marker == 500 || SelectVideoActivity.orangeService5Marker == 600)
            finish();
        else {
            if (appSettings.preferences.getBoolean("audioplaylockscreen", true) && !((PowerManager) MainActivity.this.getSystemService(POWER_SERVICE)).isScreenOn()) {

                if (videoHeight == 1080) {

                    Toast.makeText(getApplicationContext(), "Audio Format Not Supported", Toast.LENGTH_SHORT).show();
                } else {
                    videoView.pause();
                    Intent intent = new Intent(MainActivity.this, lockscreen.class);
                    startActivity(intent);
                    finish();
                }
                if (appSettings.isLoggingEnabled())
                    Log.i("onpause call yes", "yes");
            }

            if (appSettings.isLoggingEnabled())
                Log.i("onpause call yes", "yes");
        }

    }

    /**
     * Stores the playback position under "Position" for onRestoreInstanceState. When launchState
     * is 40 it also starts playback and moves the state to 50.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("Position", videoView.getCurrentPosition());
        if (NotificationReturnSlot.launchState == 40) {
            videoView.start();
            NotificationReturnSlot.launchState = 50;
        }
    }

    /**
     * Posts the 20 s auto-hide, then resumes from whichever source the shared flags point to.
     * launchState 40 resumes from the notification player, backPressState 45 reloads the picked
     * path after stopping background audio, and lockscreen.exitRequested resumes from the
     * lockscreen player. With no flag set, the current view simply starts.
     */
    public void onStart() {
        super.onStart();
        try {
            this.handler.postDelayed(this.hideControlsTask, 20000);
        } catch (Exception unused) {
        }

        playlistIndex = MediaGridAdapter.selectedPosition;

        // launchState moves to 50 before anything can throw, so this handoff runs once even if the
        // calls below fail.
        if (NotificationReturnSlot.launchState == 40) {
            try {
                Log.i("on appopen call yes", "yes");
                NotificationReturnSlot.launchState = 50;

                // The video continues at the position the background PlayAudio player had reached.
                int audioPosition = PlayAudio.audioPlayer.getCurrentPosition();
                videoUrl = NotificationReturnSlot.currentPath;
                videoView.setVideoPath(Uri.parse(videoUrl).toString());
                videoView.seekTo(audioPosition);
                videoView.start();
                scheduleProgressUpdate();
                return;


            } catch (Exception unused) {
                return;
            }
        } else if (backPressState == 45) {
            Log.i("inside back press=", "yes");
            try {

                // shuffleEnabled is set before the teardown calls. If any of them throws,
                // backPressState is still 45, the check below returns early, and the picked path
                // is not reloaded.
                shuffleEnabled = true;

                PlayAudio.audioPlayer.stop();
                PlayAudio.audioPlayer.release();
                playbackController.dismiss();
                stopService(new Intent(this, PlayAudio.class));

                // On success backPressState is 50, so the early return below is skipped and
                // playback restarts from pickedPath with shuffle cleared.
                backPressState = 50;
            } catch (Exception unused) {

            }
            if (shuffleEnabled && backPressState == 45) {
                shuffleEnabled = true;
                return;
            }
            try {
                shuffleEnabled = false;
                videoUrl = VideoPickerActivity.pickedPath;
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.start();
                scheduleProgressUpdate();
            } catch (Exception unused) {
            }
            return;
        } else if (!lockscreen.exitRequested) {
            videoView.start();
            scheduleProgressUpdate();
        } else {
            // Clears the flag first, then takes the path and position from the lockscreen player
            // so playback continues where it stopped.
            try {
                lockscreen.exitRequested = false;
                int lockscreenPosition = lockscreen.currentPlayer.getCurrentPosition();
                videoUrl = lockscreen.currentPath;
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.seekTo(lockscreenPosition);
                videoView.start();
                scheduleProgressUpdate();
            } catch (Exception unused2) {
            }
        }


    }

    public void onStartTrackingTouch(SeekBar bar) {

        if (appSettings.isLoggingEnabled())
            Log.i("touch seek call", "yes");
        seekStep += 10000;
    }

    public void onStop() {
        super.onStop();
    }

    public void onStopTrackingTouch(SeekBar bar) {
    }

    /**
     * Pinch handler that scales the video by the gesture's factor, starting from the view size
     * read at onScaleBegin. A new size is applied only while its width is above landscapeWidth and
     * its height is below portraitHeight.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        public int scaledHeight;
        public int scaledWidth;

        public ScaleListener() {
        }

        /**
         * The factor is applied to the stored size even when a step is rejected, so later steps
         * build on the rejected values. With landscapeWidth 1080, portraitHeight 2000 and a
         * 1080x600 start, a factor of 1.1 gives 1188x660, which is applied to both the surface and
         * the layout params.
         */
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            this.scaledWidth = (int) (this.scaledWidth * scaleGestureDetector.getScaleFactor());
            this.scaledHeight = (int) (this.scaledHeight * scaleGestureDetector.getScaleFactor());
            if (this.scaledWidth > landscapeWidth && this.scaledHeight < portraitHeight) {
                videoView.setSurfaceSize(this.scaledWidth, this.scaledHeight);
                videoLayoutParams.width = this.scaledWidth;
            } else if (!landscapeFlag || this.scaledWidth <= landscapeWidth || this.scaledHeight >= portraitHeight) {
                return true;
            } else {
                videoView.setSurfaceSize(this.scaledWidth, this.scaledHeight);
                videoLayoutParams.width = this.scaledWidth;
            }
            videoLayoutParams.height = this.scaledHeight;
            videoView.setLayoutParams(videoLayoutParams);
            return true;
        }

        /**
         * Seeds the running size from the view's current size, so each pinch starts from what is
         * on screen.
         */
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            this.scaledWidth = videoView.getWidth();
            this.scaledHeight = videoView.getHeight();
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

        }
    }

    /**
     * Vertical drag handler. A drag that starts in the right fifth of the screen sets the music
     * volume, and one that starts in the left fifth sets window brightness. Drags in the middle
     * change nothing.
     */
    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        public ScrollListener() {
        }

        public boolean onScroll(MotionEvent startEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            float x = startEvent.getX();
            float y = startEvent.getY();
            int rawY = (int) currentEvent.getRawY();
            Display defaultDisplay = MainActivity.this.getWindowManager().getDefaultDisplay();
            int screenWidth = defaultDisplay.getWidth();
            int screenHeight = defaultDisplay.getHeight();
            // Fraction of the screen height between the drag's start point and the finger's
            // current raw y. It is positive when dragging up. Starting at y 1500 and now at 1000
            // on a 2000 px screen gives 0.25.
            float dragFraction = (y - rawY) / screenHeight;
            // With a width of 1080, drags starting at x above 864 adjust volume and those below
            // 216 adjust brightness.
            if (x > (4.0d * screenWidth) / 5.0d) {
                if (volumeStart == -1) {
                    volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (volumeStart < 0) {
                        volumeStart = 0;
                    }
                    operationIcon.setImageResource(R.drawable.speaker);
                    operationOverlay.setVisibility(View.VISIBLE);
                }
                int volume = maxVolume;
                // The change is relative to the volume at the drag start. With maxVolume 15,
                // fraction 0.25 and start 4, the cast of 3.75 to 3 gives a target of 7.
                int targetVolume = volumeStart + ((int) (volume * dragFraction));
                // Clamps the target to 0..maxVolume. A value above the maximum keeps volume at
                // maxVolume.
                if (targetVolume <= volume) {
                    volume = targetVolume < 0 ? 0 : targetVolume;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                ViewGroup.LayoutParams barParams = operationBar.getLayoutParams();
                // The bar width is proportional to volume. With a full width of 200, volume 7 and
                // maxVolume 15, it is 1400 / 15 = 93.
                barParams.width = (findViewById(R.id.operation_full).getLayoutParams().width * volume) / maxVolume;
                operationBar.setLayoutParams(barParams);
                return super.onScroll(startEvent, currentEvent, distanceX, distanceY);
            } else if (x < screenWidth / 5.0d) {
                if (brightnessStart < 0.0f) {
                    // A window that has not overridden brightness reports a negative value, which
                    // this turns into 0.5 as the starting point. The floor of 0.01 keeps the
                    // screen from going fully dark.
                    brightnessStart = MainActivity.this.getWindow().getAttributes().screenBrightness;
                    if (brightnessStart <= 0.0f) {
                        brightnessStart = 0.5f;
                    }
                    if (brightnessStart < 0.01f) {
                        brightnessStart = 0.01f;
                    }
                    operationIcon.setImageResource(R.drawable.brightness);
                    operationOverlay.setVisibility(View.VISIBLE);
                }
                WindowManager.LayoutParams attributes = MainActivity.this.getWindow().getAttributes();
                // Adds the drag fraction to the starting brightness and clamps to 0.01..1. A start
                // of 0.5 with fraction 0.25 gives 0.75.
                attributes.screenBrightness = brightnessStart + dragFraction;
                if (attributes.screenBrightness > 1.0f) {
                    attributes.screenBrightness = 1.0f;
                } else if (attributes.screenBrightness < 0.01f) {
                    attributes.screenBrightness = 0.01f;
                }
                MainActivity.this.getWindow().setAttributes(attributes);
                ViewGroup.LayoutParams barParams = operationBar.getLayoutParams();
                barParams.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * attributes.screenBrightness);
                operationBar.setLayoutParams(barParams);
            }
            return super.onScroll(startEvent, currentEvent, distanceX, distanceY);
        }
    }

    /**
     * On a confirmed single tap, it toggles the controls and restarts the 20 s auto-hide timer.
     * Removing the pending callback first keeps only one hide scheduled.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        public TapListener() {
        }

        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            MainActivity.this.handler.removeCallbacks(MainActivity.this.hideControlsTask);
            MainActivity.this.handler.postDelayed(MainActivity.this.hideControlsTask, 20000);
            MainActivity.this.toggleControls();
            return true;
        }
    }

    /**
     * Pauses playback while the phone rings or a call is active, and resumes when the call state
     * returns to idle.
     */
    public class CallStateListener extends PhoneStateListener {
        public CallStateListener() {
        }

        /**
         * Returning to idle restarts playback only if this listener paused it.
         */
        public void onCallStateChanged(int state, String ringingNumber) {
            // Only a video that is playing gets paused and marked, so a video the user had paused
            // stays paused after the call.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                Log.e("onringing call", "ringing.........");
                if (videoView != null && videoView.isPlaying()) {
                    resumeFlag = 1;
                    videoView.pause();
                    playButton.setBackgroundResource(R.drawable.ic_play);
                }
            } else if (state != TelephonyManager.CALL_STATE_IDLE) {
                // Off-hook pauses the same way as ringing but leaves the button icon unchanged.
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    Log.e("onringing hoookk call", "ringing.........");
                    if (videoView != null && videoView.isPlaying()) {
                        resumeFlag = 1;
                        videoView.pause();
                    }
                }
            } else if (resumeFlag == 1) {
                resumeFlag = 0;
                videoView.start();
                playButton.setBackgroundResource(R.drawable.ic_pause_press);
            }
            super.onCallStateChanged(state, ringingNumber);
        }
    }

}
