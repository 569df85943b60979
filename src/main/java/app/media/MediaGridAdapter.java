/*
 * Shows one bucket's media entries in a four-column grid, each cell with a thumbnail, the file
 * size and a checkbox. getView binds a cell, starts a ThumbnailLoader for its path and attaches
 * two tap handlers. The checkbox handler toggles the entry in the shared selection. The thumbnail
 * handler records the tapped path and position, rebuilds VideoThumbAdapter.videos from the grid,
 * and opens the fullscreen player or starts a popup service depending on SelectVideoActivity
 * flags; it then toggles the selection the same way. Most state is static on SelectVideoActivity,
 * so gridView, instance and prefs must be set there before this adapter is built and tapped.
 */
package app.media;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.orange.video.popup.player.corner.R;
import black.orange.video.popup.player.corner.SelectVideoActivity;
import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.appservice.Orange_Defaultservice;
import black.orange.video.popup.player.corner.appservice.Orange_Service;
import black.orange.video.popup.player.corner.appservice.Orange_Service2;
import black.orange.video.popup.player.corner.appservice.Orange_Service3;
import black.orange.video.popup.player.corner.appservice.Orange_Service4;
import black.orange.video.popup.player.corner.player.MainActivity;

import entry.MediaEntry;
import picker.VideoItem;
import app.media.thumb.ThumbnailLoader;
import app.media.thumb.ThumbnailType;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of media entries for one bucket. Check state lives in three places: selection.checked,
 * selection.checkedCount and the activity's checkedPaths list. Every toggle must update all three
 * together.
 */
public class MediaGridAdapter extends ArrayAdapter {

    /**
     * Static, so every new adapter replaces this list for all instances, and VideoClickListener
     * also assigns it; getView, getCount and getItem read whatever list was assigned last.
     */
    public static List<MediaEntry> items ;
    public SelectVideoActivity activity;
    public LayoutInflater inflater;
    /**
     * Per-bucket selection record: checked[] holds one flag per entry position and checkedCount
     * the number of checked entries, and the tap handlers change both. It is also handed to each
     * ThumbnailLoader.
     */
    public MediaBucketAdapter selection;
    /**
     * Screen width in pixels, taken when a row is inflated; a quarter of it sizes every thumbnail.
     */
    public int itemWidth;
    /**
     * Index within items of the last tapped entry; VideoClickListener writes it too.
     */
    public static int selectedPosition ;
    /**
     * Bucket key that goes into checkedBucketIds once every entry of this bucket is checked.
     */
    public int key;

    /**
     * Reads the static items, which is the same list given to super until another adapter or
     * VideoClickListener replaces it.
     */
    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }


    /**
     * Caches a cell's views in the row's tag, so recycled rows skip findViewById.
     */
    public class GridViewHolder {
        public CheckedTextView checkBox;
        public ImageView thumbnail;
        public TextView size;
    }

    /**
     * Needs SelectVideoActivity.gridView to be set beforehand; the column count set here matches
     * the quarter-width thumbnails sized in getView.
     */
    public MediaGridAdapter(
            SelectVideoActivity activity,
            int imageResourceId,
            List<MediaEntry> imageList,
            boolean showMultiSelectCheckBoxes,
            MediaBucketAdapter selection,
            String folderName,
            int key
    ) {
        super(activity, imageResourceId, imageList);
        items = imageList;
        this.activity = activity;
        this.selection = selection;
        this.key = key;
        this.inflater = LayoutInflater.from(this.activity);
        SelectVideoActivity.gridView.setNumColumns(4);
    }

    /**
     * Picks the largest binary unit not above the size (1024 bytes per KB, 1024 KB per MB, 1024 MB
     * per GB) and shows two decimals from the pattern "0.00". Example: 1536 gives 1536 / 1024 =
     * 1.5, shown as "1.50 KB", and 500 gives "500 Byte". Exact boundaries give "1 KB", "1 MB" or
     * "1 GB" with no decimals. Sizes from 1 GB up stay in GB, e.g. 5368709120 gives "5.00 GB".
     * Negative sizes fall into the first branch.
     */
    public String formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + " Byte";
        } else if (size < 1048576) {
            if (size == 1024) {
                return "1 KB";
            }
            // Dividing by a double keeps the fraction; integer division would turn 1536 / 1024
            // into 1.
            float sizeInKb = (float) (size / 1024.0d);
            return decimalFormat.format(sizeInKb) + " KB";
        } else if (size < 1073741824) {
            if (size == 1048576) {
                return "1 MB";
            }
            float sizeInMb = (float) (size / 1048576.0d);
            return decimalFormat.format(sizeInMb) + " MB";
        } else if (size == 1073741824) {
            return "1 GB";
        } else {
            return decimalFormat.format((float) (size / 1073741824.0d)) + " GB";
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The row position doubles as its id, so ids follow positions rather than entries.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }



    @Override
    public View getView(
            final int position,
            final View convertView,
            ViewGroup parent) {
        View rowView = convertView;
        final GridViewHolder holder;
        if (rowView == null) {
            // Only computed when a row is inflated; recycled rows reuse the stored value.
            itemWidth = activity.getResources().getDisplayMetrics().widthPixels;
            rowView = inflater.inflate(R.layout.view_grid_item_media_chooser, parent, false);
            holder = new GridViewHolder();

            holder.checkBox = (CheckedTextView) rowView
                    .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            holder.thumbnail = (ImageView) rowView
                    .findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            holder.size = (TextView) rowView.findViewById(R.id.size);
            rowView.setTag(holder);
        } else {
            holder = (GridViewHolder) rowView.getTag();
        }

        // The cast assumes the thumbnail's parent in the inflated layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        // The thumbnail is a quarter of the screen width, one of the four columns, e.g. a 1080 px
        // screen gives a 270 px square. The loader gets the same size.
        params.width = itemWidth / 4;
        params.height = itemWidth / 4;
        holder.thumbnail.setLayoutParams(params);

        // File.length gives 0 for a missing file, which shows as "0 Byte". The catch handles
        // throws such as a null path, where the File constructor throws NullPointerException, and
        // shows "0 byte".
        try {
            holder.size.setText(formatSize(new File(items.get(position).path).length()));
        } catch (Exception e) {
            holder.size.setText("0 byte");
        }

        // A new loader task is created and run on every bind, including rebinds of recycled rows,
        // with the entry's path as its single argument. Its target size matches the quarter-width
        // layout set above.
        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(
                activity,
                holder.thumbnail,
                false,
                itemWidth / 4,
                selection);
        thumbnailLoader.executeOnExecutor(
                ThumbnailType.EXECUTOR,
                new String[]{items.get(position).path.toString()}
        );

        // The handler captures this bind's position and holder, so it acts on the entry the row
        // showed when it was last bound.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Membership in checkedPaths decides whether this tap checks or unchecks, not the
                // checkbox's current state.
                if(SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                    holder.checkBox.setChecked(false);
                    selection.checked[position] = false;

                    if (SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                        SelectVideoActivity.checkedPaths.remove(items.get(position).path);
                    }

                    // The count must move in step with checked[]. Once it is no longer equal to
                    // the bucket size, the bucket key leaves checkedBucketIds.
                    selection.checkedCount--;
                    // Example: a 3-entry bucket with every entry checked has checkedCount 3 and
                    // its key in checkedBucketIds. Unchecking one drops the count to 2, which
                    // differs from 3, so the key is removed. remove is given indexOf(key) because
                    // passing an int to List.remove removes by index, not by value.
                    if(items.size() != selection.checkedCount){
                        if(SelectVideoActivity.checkedBucketIds.contains(key)){
                            SelectVideoActivity.checkedBucketIds
                                    .remove(
                                            SelectVideoActivity.checkedBucketIds
                                                    .indexOf(key));
                        }

                    }

                    return;
                }else {
                    holder.checkBox.setChecked(true);
                    selection.checked[position] = true;

                    if (!SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                        SelectVideoActivity.checkedPaths.add(items.get(position).path);
                    }

                    selection.checkedCount++;
                    // Example: with 2 of 3 entries checked, this tap raises the count to 3, equal
                    // to the bucket size, so the key is added; the contains test keeps it from
                    // being added twice.
                    if(items.size() == selection.checkedCount){
                        if(!SelectVideoActivity.checkedBucketIds.contains(key))
                            SelectVideoActivity.checkedBucketIds.add(key);
                    }
                    return;
                }
            }
        });

        // The thumbnail tap first opens the entry and then toggles its selection. The shared
        // currentPath set first is the value the popup branches compare against paths held by the
        // services.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectVideoActivity.currentPath = items.get(position).path;
                VideoPickerActivity.pickedPath = SelectVideoActivity.currentPath;
                selectedPosition = position;
                // The popups step through VideoThumbAdapter.videos, so the grid's videos become it
                VideoThumbAdapter.videos = new ArrayList<VideoItem>();
                // A fresh list is built from items, so later changes to it leave items untouched.
                for (MediaEntry entry : items) VideoThumbAdapter.videos.add(new VideoItem(entry.path));

                // The fullscreen player gets the path under the "id" extra; the popup service
                // intents carry only the "mode" extra.
                if(SelectVideoActivity.fullscreenMode){
                    Intent intent = new Intent(SelectVideoActivity.instance, MainActivity.class);
                    intent.putExtra("id", SelectVideoActivity.currentPath);
                    SelectVideoActivity.instance.startActivity(intent);
                    SelectVideoActivity.instance.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    if(SelectVideoActivity.prefs.isMultiplePopupView()){
                        // openPopupCount counts started popups; once it reaches 4, no more are
                        // started.
                        if(SelectVideoActivity.openPopupCount != 4){
                            // The service to start is chosen by flags checked in this order:
                            // nextIsOrangeService, nextIsOrangeService2, nextIsOrangeService3,
                            // nextIsOrangeService4. When all four are false, nothing starts.
                            if(SelectVideoActivity.nextIsOrangeService){
                                // When the path equals Orange_Service.videoPath, nothing starts
                                // and no message is shown.
                                if(!SelectVideoActivity.currentPath.equals(Orange_Service.videoPath)){
                                    // Each start raises openPopupCount by one and sets that
                                    // service's marker field before startService.
                                    SelectVideoActivity.openPopupCount++;
                                    Intent intent = new Intent(SelectVideoActivity.instance, Orange_Service.class);
                                    SelectVideoActivity.orangeServiceMarker = 200;
                                    intent.putExtra("mode", "popup");
                                    SelectVideoActivity.instance.startService(intent);
                                    Toast.makeText(SelectVideoActivity.instance, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                if(SelectVideoActivity.nextIsOrangeService2){
                                    // When Orange_Service.videoHeight equals 1080, no second popup
                                    // starts and a toast says only one is allowed.
                                    if(Orange_Service.videoHeight == 1080){
                                        Toast.makeText(SelectVideoActivity.instance, "Only one Popup allowed ", Toast.LENGTH_SHORT).show();
                                    }else {
                                        // Each later service compares the path against those of
                                        // every service before it, so one video is not opened in
                                        // two popups: the second branch checks two paths, the
                                        // third three and the fourth four.
                                        if(SelectVideoActivity.currentPath.equals(Orange_Service.videoPath) || SelectVideoActivity.currentPath.equals(Orange_Service2.videoPath)){
                                            Toast.makeText(SelectVideoActivity.instance, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                                        }else {
                                            SelectVideoActivity.openPopupCount++;
                                            SelectVideoActivity.orangeService2Marker = 300;
                                            Intent intent = new Intent(SelectVideoActivity.instance, Orange_Service2.class);
                                            intent.putExtra("mode", "popup");
                                            SelectVideoActivity.instance.startService(intent);
                                            Toast.makeText(SelectVideoActivity.instance, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }else {
                                    if(SelectVideoActivity.nextIsOrangeService3){
                                        if(SelectVideoActivity.currentPath.equals(Orange_Service3.currentVideoUrl) || SelectVideoActivity.currentPath.equals(Orange_Service2.videoPath) || SelectVideoActivity.currentPath.equals(Orange_Service.videoPath) ){
                                            Toast.makeText(SelectVideoActivity.instance, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                                        }else {
                                            SelectVideoActivity.openPopupCount++;
                                            SelectVideoActivity.orangeService3Marker = 400;
                                            Intent intent = new Intent(SelectVideoActivity.instance, Orange_Service3.class);
                                            intent.putExtra("mode", "popup");
                                            SelectVideoActivity.instance.startService(intent);
                                            Toast.makeText(SelectVideoActivity.instance, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                                        }
                                    }else {
                                        if(SelectVideoActivity.nextIsOrangeService4){
                                            if(SelectVideoActivity.currentPath.equals(Orange_Service4.currentUrl) || SelectVideoActivity.currentPath.equals(Orange_Service3.currentVideoUrl) || SelectVideoActivity.currentPath.equals(Orange_Service2.videoPath) || SelectVideoActivity.currentPath.equals(Orange_Service.videoPath) ){
                                                Toast.makeText(SelectVideoActivity.instance, "Video already Playing in Popup", Toast.LENGTH_LONG).show();
                                            }else {
                                                SelectVideoActivity.openPopupCount++;
                                                SelectVideoActivity.orangeService4Marker = 500;
                                                Intent intent = new Intent(SelectVideoActivity.instance, Orange_Service4.class);
                                                intent.putExtra("mode", "popup");
                                                SelectVideoActivity.instance.startService(intent);
                                                Toast.makeText(SelectVideoActivity.instance, "You can resize the Popup by Pinch/Zoom", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }
                            }
                        }else {
                            // Reached when openPopupCount is exactly 4; no popup starts, but the
                            // selection toggle below still runs.
                            Toast.makeText(SelectVideoActivity.instance, "Maximum Of 4 Popups Allowed", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // With multiple popups switched off, only the default service is used, still
                        // capped by openPopupCount.
                        if(SelectVideoActivity.openPopupCount != 4){
                            // Only Orange_Defaultservice.videoPath is compared here; the paths
                            // held by the four popup services are not checked.
                            if(!SelectVideoActivity.currentPath.equals(Orange_Defaultservice.videoPath)){
                                SelectVideoActivity.openPopupCount++;
                                Intent intent = new Intent(SelectVideoActivity.instance, Orange_Defaultservice.class);
                                SelectVideoActivity.orangeDefaultserviceMarker = 100;
                                intent.putExtra("mode", "popup");
                                SelectVideoActivity.instance.startService(intent);
                                SelectVideoActivity.instance.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }else {
                                Toast.makeText(SelectVideoActivity.instance, "Video already Playing in Popup", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // The selection toggle below still runs after this message.
                            Toast.makeText(SelectVideoActivity.instance, "Maximum limit over", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // Opening a video also toggles its selection
                if(SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                    selection.checked[position] = false;

                    if (SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                        SelectVideoActivity.checkedPaths.remove(items.get(position).path);
                    }

                    holder.checkBox.setChecked(false);

                    selection.checkedCount--;
                    if(items.size() != selection.checkedCount){
                        if(SelectVideoActivity.checkedBucketIds.contains(key)){
                            SelectVideoActivity.checkedBucketIds
                                    .remove(
                                            SelectVideoActivity.checkedBucketIds
                                                    .indexOf(key));
                        }

                    }

                    return;
                }else {
                    selection.checked[position] = true;

                    if (!SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
                        SelectVideoActivity.checkedPaths.add(items.get(position).path);
                    }

                    holder.checkBox.setChecked(true);

                    if(items.size() == 0){
                        SelectVideoActivity.checkedBucketIds.remove(SelectVideoActivity.selectedKey);
                    }
                    selection.checkedCount++;
                    if(items.size() == selection.checkedCount){
                        if(!SelectVideoActivity.checkedBucketIds.contains(key))
                            SelectVideoActivity.checkedBucketIds.add(key);
                    }

                    return;
                }


            }


        });

        // The block below overrides this value: checkedPaths membership decides the shown state,
        // which keeps recycled rows in line with the shared selection.
        holder.checkBox.setChecked(items.get(position).selected);

        if (SelectVideoActivity.checkedPaths.contains(items.get(position).path)){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }

        return rowView;
    }
}
