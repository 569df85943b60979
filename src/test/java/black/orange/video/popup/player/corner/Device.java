package black.orange.video.popup.player.corner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import mediastore.FolderMediaProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** The device around the app under Robolectric: its media store, media player and permissions. */
public final class Device {
    /** Duration used for a video file that has no MP4 mvhd box. */
    public static final int DEFAULT_DURATION_MS = 10000;
    /** Duration in ms of each registered video, by path. */
    public static final Map<String, Integer> durations = new HashMap<>();

    /** Runs the app's AsyncTasks on background threads that settle() waits for. */
    private static final ThreadPoolExecutor background = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private Device() {
    }

    /** The device with the videos in folder: media store, media player, permissions, AsyncTasks. */
    public static void start(File folder) {
        mediaStore(folder);
        grantPermissions();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Lets ms of clock time pass on the main looper, waiting for AsyncTask work as it goes. */
    public static void settle(int ms) throws InterruptedException {
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int wait = 0; background.getActiveCount() > 0 && wait < 1000; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /**
     * Registers the media store stand-in over the videos in folder (and its subfolders), and each
     * of those videos with the media player and the metadata retriever.
     */
    public static FolderMediaProvider mediaStore(File folder) {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        FolderMediaProvider provider = Robolectric.buildContentProvider(FolderMediaProvider.class).create(info).get();
        provider.folder = folder.getAbsoluteFile();
        try (Cursor cursor = provider.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null)) {
            while (cursor.moveToNext()) {
                int ms = cursor.getInt(1) > 0 ? cursor.getInt(1) : DEFAULT_DURATION_MS;
                durations.put(cursor.getString(0), ms);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cursor.getString(0)), new ShadowMediaPlayer.MediaInfo(ms, 0));
                ShadowMediaMetadataRetriever.addMetadata(cursor.getString(0), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            }
        }
        return provider;
    }

    /** Grants the runtime permissions the app uses, and the overlay permission. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Stands in for the player finishing its preparation: gives the VideoView its file's
     * duration and fires its OnPreparedListener with a media player prepared on that file.
     */
    public static void prepare(VideoView videoView) throws IOException {
        ShadowVideoView shadow = shadowOf(videoView);
        String path = shadow.getVideoURIString() != null ? shadow.getVideoURIString() : shadow.getVideoPath();
        if (path == null || !durations.containsKey(path))
            return;
        shadow.setDuration(durations.get(path));
        if (shadow.getOnPreparedListener() != null) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            shadow.getOnPreparedListener().onPrepared(player);
        }
    }

    /** Writes a tiny MP4 (ftyp + moov/mvhd, no tracks) whose header says durationMs. */
    public static void writeMp4(File file, int durationMs) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(20);
            out.writeBytes("ftypisom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeInt(8 + 108);
            out.writeBytes("moov");
            out.writeInt(108);
            out.writeBytes("mvhd");
            out.writeInt(0);                // version 0, flags
            out.writeInt(0);                // creation time
            out.writeInt(0);                // modification time
            out.writeInt(1000);             // timescale: ms
            out.writeInt(durationMs);
            out.writeInt(0x00010000);       // rate 1.0
            out.writeShort(0x0100);         // volume 1.0
            out.write(new byte[10]);        // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int value : matrix)
                out.writeInt(value);
            out.write(new byte[24]);        // pre_defined
            out.writeInt(1);                // next track id
        }
    }
}
