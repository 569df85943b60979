/*
 * Shows a list of folders in a RecyclerView, one row per FolderItem, with the folder name and its
 * video count, a cover image loaded by Glide, and an indicator on the row whose index equals
 * PickerState.selectedPosition. Each bind attaches a FolderClickListener that carries that row's
 * position. The listener updates PickerState and then calls this adapter's notifyItemChanged to
 * redraw rows. The folder list is the caller's list stored as is, so later changes to it show only
 * after a notify call.
 */
package app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import black.orange.video.popup.player.corner.R;

import com.bumptech.glide.Glide;

import picker.FolderItem;
import picker.PickerState;
import callbacks.FolderListener;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public final FolderListener listener;

    public final List<FolderItem> folders;

    public FolderAdapter(Activity activity, List<FolderItem> initialList, FolderListener listener) {
        this.folders = initialList;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        FolderItem item = folders.get(position);
        folderHolder.folder = item;

        // The label is the name followed by the count in brackets with no space, e.g. a folder
        // "Camera" with 3 videos shows "Camera(3)".
        folderHolder.nameText.setText(item.name + "(" + String.format("%d", item.videos.size()) + ")");

        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so unselected rows
        // line up with the selected one.
        if (position == PickerState.selectedPosition) {
            folderHolder.indicator.setVisibility(View.VISIBLE);
        } else {
            folderHolder.indicator.setVisibility(View.INVISIBLE);
        }

        // Glide for folder cover, decoded as bitmap
        Glide.with(activity)
                .asBitmap()
                .load(item.coverPath)
                .placeholder(R.drawable.video_place_holder)
                .error(R.drawable.video_place_holder)
                .into(folderHolder.thumbnail);

        // The position is fixed at bind time, and each rebind replaces the previous listener with
        // a new one.
        folderHolder.itemView.setOnClickListener(new FolderClickListener(this, folderHolder,position));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderItem folder;
        public ImageView thumbnail;
        public TextView nameText;
        public View itemView;
        public View indicator;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnail = itemView.findViewById(R.id.img_audio);
            nameText = itemView.findViewById(R.id.tv_name);
            indicator = itemView.findViewById(R.id.folder_indicator);
        }
    }
}
