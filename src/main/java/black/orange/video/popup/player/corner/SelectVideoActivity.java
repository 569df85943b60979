package black.orange.video.popup.player.corner;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import app.media.MediaBucketAdapter;
import app.media.MediaGridAdapter;
import app.ui.ItemModel;
import entry.MediaEntry;
import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid picker opened from the reminder notification: the video buckets, and a tapped bucket's
 * videos (built by MediaBucketAdapter). Its static fields also keep the popups' shared
 * bookkeeping: the open-popup count, the flags naming the next free popup service, and one marker
 * per service that MainActivity.onPause reads.
 */
public class SelectVideoActivity extends Activity {

    public static SelectVideoActivity instance;
    public static GridView gridView;
    public static TextView pathText;
    public static Cursor mediaCursor;
    /**
     * 0 = bucket list, 1 = inside a bucket.
     */
    public static int browseLevel;
    public int pageIndex;
    public MediaGridAdapter gridAdapter;
    /**
     * Paths of the checked videos, and ids of the buckets whose videos are all checked.
     */
    public static List<String> checkedPaths = new ArrayList<String>();
    public static List<Integer> checkedBucketIds = new ArrayList<Integer>();
    public static int selectedKey;
    /**
     * Path of the last tapped grid video. Popup services started with mode "popup" play it.
     */
    public static String currentPath;
    /**
     * true: a tap opens the full-screen player; false: a tap starts a popup service.
     */
    public static boolean fullscreenMode;
    public static PreferenceStore prefs;
    /**
     * Number of open popups.
     */
    public static int openPopupCount;
    /**
     * The next grid popup goes to Orange_Service, Orange_Service2, Orange_Service3 or
     * Orange_Service4, in this order of the flags.
     */
    public static boolean nextIsOrangeService = true;
    public static boolean nextIsOrangeService2;
    public static boolean nextIsOrangeService3;
    public static boolean nextIsOrangeService4;
    /**
     * Markers: Orange_Defaultservice 100 / 1, Orange_Service 200 / 2, Orange_Service2 300 / 3,
     * Orange_Service3 400 / 4, Orange_Service4 500 / 5, Orange_Service5 600 / 6 (started / closed).
     */
    public static int orangeDefaultserviceMarker;
    public static int orangeServiceMarker;
    public static int orangeService2Marker;
    public static int orangeService3Marker;
    public static int orangeService4Marker;
    public static int orangeService5Marker;
    /**
     * The bucket's videos shown when this screen left the front; the picker may replace
     * MediaGridAdapter.items meanwhile.
     */
    public List<MediaEntry> shownItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        instance = this;
        prefs = PreferenceStore.getInstance(this);
        gridView = findViewById(R.id.grid_view);
        pathText = findViewById(R.id.path_text);
        showBuckets();
    }

    @Override
    protected void onPause() {
        super.onPause();
        shownItems = MediaGridAdapter.items;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (browseLevel == 1)
            MediaGridAdapter.items = shownItems;
    }

    /**
     * One grid item per bucket, in the order of their newest video.
     */
    public void showBuckets() {
        browseLevel = 0;
        pathText.setText(R.string.app_name);
        final String columns[] = new String[]{
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<ItemModel> buckets = new ArrayList<ItemModel>();
        while (cursor != null && cursor.moveToNext()) {
            ItemModel item = new ItemModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
            if (!buckets.contains(item))
                buckets.add(item);
        }
        if (cursor != null)
            cursor.close();
        gridView.setAdapter(new MediaBucketAdapter(this, 0, buckets, true));
    }

    @Override
    public void onBackPressed() {
        // Back from a bucket returns to the buckets
        if (browseLevel == 1) {
            showBuckets();
        } else {
            super.onBackPressed();
        }
    }
}
