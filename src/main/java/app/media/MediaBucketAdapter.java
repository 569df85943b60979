/*
 * Adapts a list of video buckets into grid rows, each with a square thumbnail, the bucket title
 * and a check box. Tapping a row queries the MediaStore for that bucket's videos and hands the
 * cursor to loadVideos. loadVideos marks the paths that are already selected and, inside
 * SelectVideoActivity, switches the grid to a MediaGridAdapter. Tapping the check box adds or
 * removes every video path of the bucket in the host's checkedPaths, and its id in
 * checkedBucketIds. The host is treated as SelectVideoActivity, whose selection lives in static
 * fields, and every other branch casts it to Orange_HomeScreen, whose selection lives in instance
 * fields.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import entry.MediaEntry;
import app.media.thumb.ThumbnailLoader;
import app.media.thumb.ThumbnailType;
import app.ui.ItemModel;

import black.orange.video.popup.player.corner.Orange_HomeScreen;
import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MediaBucketAdapter extends ArrayAdapter {

    /**
     * Screen width in pixels, read only when a new row is inflated, so a recycled row reuses the
     * last value read; half of it sizes each thumbnail.
     */
    public int thumbWidth;
    public LayoutInflater inflater;
    public ArrayList<ItemModel> buckets;
    public Context context;
    /**
     * Per-video selection flags for the bucket last opened through loadVideos, in cursor row
     * order; checkedCount is how many of them are true.
     */
    public boolean checked[];
    public int checkedCount = 0;

    public MediaBucketAdapter(Context ctx, int resId, ArrayList<ItemModel> bkts, boolean isFirstTime) {
        super(ctx, resId, bkts);

        // buckets holds the same list reference that is given to the superclass, and getItem and
        // getCount read it directly.
        this.buckets = bkts;
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        if (buckets.size() >= 1) {
            int thumbnailCount;
            do {
                thumbnailCount = new Random().nextInt(3) + 1;
            } while (buckets.size() < thumbnailCount);
        }
        // The bucket grid uses two columns when hosted by SelectVideoActivity, which matches
        // thumbnails that are half the screen width.
        if (context instanceof SelectVideoActivity){
            SelectVideoActivity.gridView.setNumColumns(2);
        }
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        LinearLayout layout;

        // A convert view is reused only if it is a FrameLayout already tagged with a ViewHolder;
        // anything else gets a freshly inflated row.
        if (view != null && view instanceof FrameLayout && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
            // The thumbnail's parent LinearLayout is the click target that opens the bucket.
            layout = (LinearLayout) holder.thumbnail.getParent();
        } else {
            thumbWidth = context.getResources().getDisplayMetrics().widthPixels;
            view = inflater.inflate(R.layout.view_grid_bucket_item_media_chooser, parent, false);
            holder = new ViewHolder();

            holder.thumbnail = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            holder.title = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            holder.checkBox = (CheckedTextView) view.findViewById(R.id.checkBoxbucket);
            layout = (LinearLayout) holder.thumbnail.getParent();
            view.setTag(holder);
        }

        // Square thumbnail, half the screen width
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives a 540 by 540 thumbnail, and the same 540 is
        // the size passed to ThumbnailLoader below.
        layoutParams.height = thumbWidth / 2;
        layoutParams.width = thumbWidth / 2;
        holder.thumbnail.setLayoutParams(layoutParams);
        // Starts loading the bucket thumbnail from the bucket's url into this row's image view,
        // and passes this adapter along to the loader.
        new ThumbnailLoader(context,
                holder.thumbnail, false, thumbWidth / 2, MediaBucketAdapter.this).load(ThumbnailType.BUCKET, buckets.get(position).url.toString());
        // The listener is reattached on every bind so that it captures the row's current position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read from the tapped layout's own text view. Together with the
                // bucket id it fills the two placeholders of the selection, so only videos that
                // match both the display name and the id come back, newest DATE_TAKEN first.
                final TextView title = (TextView) view.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                SelectVideoActivity.browseLevel = 1;
                String bucketTitle = title.getText().toString();
                int bucketID = buckets.get(position).id;
                try {
                    final String columns[] = new String[]{MediaStore.Video.Media.DATA, BaseColumns._ID};

                    final String condition = new StringBuilder()
                            .append(MediaStore.Video.Media.BUCKET_DISPLAY_NAME).append(" = ?")
                            .append(" And ").append(MediaStore.Video.Media.BUCKET_ID).append(" = ?").toString();
                    final String[] conditionArgs = new String[]{bucketTitle, String.valueOf(bucketID)};

                    Cursor cursor = null;
                    // The cursor is also stored on the host, in SelectVideoActivity.mediaCursor or
                    // the home screen's cursor field, and it is not closed here.
                    if (context instanceof SelectVideoActivity) {

                        cursor = context.getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, condition, conditionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");

                        SelectVideoActivity.mediaCursor = cursor;
                    } else {

                        ((Orange_HomeScreen) context).cursor = context.getContentResolver()
                                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, condition, conditionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
                        cursor = ((Orange_HomeScreen) context).cursor;
                    }

                    loadVideos(cursor, bucketTitle, bucketID);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The host switches to the bucket's contents: the path label shows the bucket
                // title and pageIndex restarts at 0, or the home screen's state is set to 0.
                if (context instanceof SelectVideoActivity) {
                    SelectVideoActivity.pathText.setText(title.getText().toString());
                    ((SelectVideoActivity) context).pageIndex = 0;
                } else {
                    ((Orange_HomeScreen) context).state = 0;
                }
            }
        });

        final ViewHolder finalHolder = holder;
        // Toggling the check box selects or deselects all of the bucket's videos at once. It runs
        // its own query with the same selection and closes that cursor at the end.
        finalHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String columns[] = new String[]{MediaStore.Video.Media.DATA, BaseColumns._ID};
                final String condition = new StringBuilder()
                        .append(MediaStore.Video.Media.BUCKET_DISPLAY_NAME).append(" = ?")
                        .append(" And ").append(MediaStore.Video.Media.BUCKET_ID).append(" = ?").toString();
                final String[] conditionArgs = new String[]{finalHolder.title.getText().toString(),
                        String.valueOf(buckets.get(position).id)};

                final Cursor cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, condition, conditionArgs,
                        MediaStore.Video.Media.DATE_TAKEN + " DESC");
                // The SelectVideoActivity branch uses that class's static lists; the else branch
                // repeats the same toggle against the home screen's instance lists.
                if (context instanceof SelectVideoActivity) {
                    // A bucket already in checkedBucketIds is checked, so this tap unchecks
                    // it.
                    if (SelectVideoActivity.checkedBucketIds.contains(buckets.get(position).id)) { // unchecked
                        finalHolder.checkBox.setChecked(false);
                        // Each video path in the bucket is added or removed. The contains checks
                        // keep checkedPaths free of duplicates.
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (SelectVideoActivity.checkedPaths.contains(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                SelectVideoActivity.checkedPaths.remove(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }
                        // The id is removed by the position that indexOf finds, so the id value
                        // itself is never used as an index.
                        SelectVideoActivity.checkedBucketIds.remove(SelectVideoActivity.checkedBucketIds.indexOf(buckets.get(position).id));
                    } else {  // checked
                        // Checking adds a path only if it is absent, so a video that was already
                        // picked on its own is not listed twice.
                        finalHolder.checkBox.setChecked(true);
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (!SelectVideoActivity.checkedPaths.contains(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                SelectVideoActivity.checkedPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }
                        SelectVideoActivity.checkedBucketIds.add(buckets.get(position).id);
                    }
                } else {
                    // Same toggle as above, against Orange_HomeScreen's own checkedBucketIds and
                    // checkedPaths.
                    if (((Orange_HomeScreen) context).checkedBucketIds.contains(buckets.get(position).id)) { // unchecked
                        finalHolder.checkBox.setChecked(false);
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (((Orange_HomeScreen) context).checkedPaths.contains(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                ((Orange_HomeScreen) context).checkedPaths.remove(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }
                        ((Orange_HomeScreen) context).checkedBucketIds.remove(((Orange_HomeScreen) context).checkedBucketIds.indexOf(buckets.get(position).id));
                    } else {  // checked
                        finalHolder.checkBox.setChecked(true);
                        for (int i = 0; i < cursor.getCount(); i++) {
                            cursor.moveToPosition(i);
                            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            if (!((Orange_HomeScreen) context).checkedPaths.contains(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)))) {
                                ((Orange_HomeScreen) context).checkedPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                            }
                        }
                        ((Orange_HomeScreen) context).checkedBucketIds.add(buckets.get(position).id);
                    }
                }
                // Reached on both branches; unlike the row-click cursor, this one is never handed
                // to the host.
                cursor.close();
            }
        });

        // The check state is reapplied from checkedBucketIds on every bind, because a recycled row
        // would otherwise keep another bucket's state.
        holder.title.setText(buckets.get(position).title);
        // checked
        if (context instanceof SelectVideoActivity) {
            if (SelectVideoActivity.checkedBucketIds.contains(buckets.get(position).id)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else if (((Orange_HomeScreen) context).checkedBucketIds.contains(buckets.get(position).id)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return view;
    }

    /**
     * Copies each DATA path from the cursor into a MediaEntry, in cursor order, and flags the
     * entries whose path is already in the host's checkedPaths. For example, with three videos of
     * which only the second is selected, checked becomes false, true, false and checkedCount
     * becomes 1. The cursor is left open.
     */
    public final void loadVideos(Cursor cursor, String bucketTitle, int bucketID) {
        if (cursor.getCount() > 0) {
            final ArrayList<MediaEntry> items = new ArrayList<MediaEntry>();
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                items.add(new MediaEntry(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)).toString(), false));
            }

            // checked is reallocated for each bucket, which discards the flags of any bucket
            // opened earlier.
            checked = new boolean[cursor.getCount()];
            checkedCount = 0;
            if (context instanceof SelectVideoActivity) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (SelectVideoActivity.checkedPaths.contains(items.get(i).path)) {
                        checked[i] = true;
                        checkedCount++;
                    }
                }

                ((SelectVideoActivity) context).gridAdapter = new MediaGridAdapter((SelectVideoActivity) context, 0, items, false, this, bucketTitle, bucketID);
                // Only the SelectVideoActivity host gets a new grid adapter, built from the
                // entries, this adapter, and the bucket title and id.
                SelectVideoActivity.gridView.setAdapter(((SelectVideoActivity) context).gridAdapter);
            } else {
                // For the home screen, only the flags are computed here and no adapter is set.
                for (int i = 0; i < cursor.getCount(); i++) {
                    Orange_HomeScreen orangeHomeScreen = (Orange_HomeScreen) context;
                    if (orangeHomeScreen.checkedPaths.contains(items.get(i).path)) {
                        checked[i] = true;
                        checkedCount++;
                    }
                }
            }
        } else {
            // An empty bucket leaves checked and checkedCount as they were and shows a short toast
            // with this literal text.
            Toast.makeText(context, "no_media_file_available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches a row's three views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {

        public CheckedTextView checkBox;
        public TextView title;
        public ImageView thumbnail;
    }
}
