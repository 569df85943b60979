/*
 * Opens the fullscreen player for a tapped folder video. When the adapter has a listener, it
 * records the video's path in VideoPickerActivity.pickedPath, copies VideoThumbAdapter.videos into
 * MediaGridAdapter.items and sets MediaGridAdapter.selectedPosition to the video's index there. It
 * then starts MainActivity with the path under "id". The video is read from the holder at tap
 * time, not from the position passed to the constructor.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import black.orange.video.popup.player.corner.VideoPickerActivity;
import black.orange.video.popup.player.corner.player.MainActivity;
import picker.VideoItem;
import callbacks.VideoListener;

import java.util.ArrayList;

public class VideoClickListener implements View.OnClickListener {
    public final VideoThumbAdapter owner;
    public final VideoThumbAdapter.ThumbViewHolder holder;

    public VideoClickListener(VideoThumbAdapter adapter, VideoThumbAdapter.ThumbViewHolder holder, int position) {
        this.owner =adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        VideoListener callback = owner.listener;
        if (callback != null) {
            VideoItem video = holder.video;
            // The listener must be a VideoPickerActivity; any other VideoListener makes this cast
            // throw ClassCastException.
            VideoPickerActivity activity = ((VideoPickerActivity) callback); {

                VideoPickerActivity.pickedPath = video.path;
                // The folder's videos become the player's list, as the media grid's are
                MediaGridAdapter.items = new ArrayList<>(VideoThumbAdapter.videos);
                // indexOf matches by equals and returns the first match, or -1 when the video is
                // not in the list.
                MediaGridAdapter.selectedPosition = VideoThumbAdapter.videos.indexOf(video);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("id",video.path);
                activity.startActivity(intent);
            }
        }
    }
}
