/*
 * Handles a tap on a folder row: it moves the shared PickerState selection to this row and redraws
 * both the previously selected row and the new one. Then, when the adapter has a listener, it
 * loads the folder's videos into FolderStore.videos and refreshes the activity's video list. The
 * reload is skipped when the tapped folder's path equals the activity's selectedFolder.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import black.orange.video.popup.player.corner.VideoPickerActivity;
import picker.FolderItem;
import picker.FolderStore;
import picker.PickerState;
import callbacks.FolderListener;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final FolderAdapter.FolderViewHolder holder;

    public FolderClickListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read before PickerState is overwritten, so both the old row and the new row are passed
        // to notifyItemChanged.
        int previousPosition = PickerState.selectedPosition;

        PickerState.selectedFolder = holder.folder;
        PickerState.selectedPosition = position;
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(position);

        FolderListener callback = adapter.listener;
        if (callback != null) {
            FolderItem folder = holder.folder;
            // The listener must be a VideoPickerActivity; any other FolderListener makes this cast
            // throw ClassCastException.
            VideoPickerActivity activity = ((VideoPickerActivity) callback); {
                Log.d("folder_name---", "OnFolderChange: " + folder.name);
                // TextUtils.equals also counts two nulls as equal.
                if (!TextUtils.equals(folder.path,activity.selectedFolder)) {
                    // Load videos for the selected folder
                    activity.selectedFolder = folder.path;
                    activity.headerText.setText(folder.name);
                    // Clear followed by addAll keeps the same list object, so anything holding
                    // FolderStore.videos sees the new contents.
                    FolderStore.videos.clear();
                    FolderStore.videos.addAll(folder.videos);
                    activity.videoList.getAdapter().notifyDataSetChanged();
                }else {
                    Log.d("same folder", "OnFolderChange: Same folder selected, skip loading.");
                }
            }
        }
    }
}
