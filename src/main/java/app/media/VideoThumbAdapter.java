/*
 * Shows videos as thumbnail rows in a RecyclerView. Each bind loads the video's path through Glide
 * into the row's image, falling back to the placeholder when no file exists at that path, then
 * hides the title and attaches a VideoClickListener. The video list is a static field: it is
 * shared by every instance, written by MediaGridAdapter and read by VideoClickListener as the
 * player's list.
 */
package app.media;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import black.orange.video.popup.player.corner.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import picker.VideoItem;
import callbacks.VideoListener;

import java.io.File;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public final VideoListener listener;

    /**
     * Static, so each constructor call replaces it for all adapters; the last list assigned
     * decides what every instance shows and counts.
     */
    public static List<VideoItem> videos;



    public VideoThumbAdapter(Activity activity, List<VideoItem> initialList, VideoListener listener) {
        this.videos = initialList;
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_thumb, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;
        VideoItem video = videos.get(position);
        thumbHolder.video = video;

        RequestBuilder<Drawable> request;
        File file = new File(video.path);

        // With an existing file, both the placeholder and the error image are set, so a failed
        // decode also shows the placeholder.
        if (file.exists()) {
            request = Glide.with(activity)
                    .load(video.path)
                    .placeholder(R.drawable.video_place_holder)
                    .error(R.drawable.video_place_holder);
        } else {
            // Load the placeholder resource, keyed by app version and night mode
            request = Glide.with(activity)
                    .load(R.drawable.video_place_holder)
                    .placeholder(R.drawable.video_place_holder);
        }

        request.into(thumbHolder.thumbnail);

        thumbHolder.titleText.setVisibility(View.GONE);

        // The listener reads the video from the holder when tapped, so it follows whatever this
        // holder was last bound to.
        thumbHolder.itemView.setOnClickListener(new VideoClickListener(this, thumbHolder,position));


    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public VideoItem video;
        public ImageView thumbnail;
        public TextView titleText;
        public final View itemView;


        public ThumbViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnail = itemView.findViewById(R.id.image_thumb);
            titleText = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
