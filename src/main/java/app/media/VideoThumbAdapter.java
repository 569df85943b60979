package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import black.orange.video.popup.player.corner.R;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;

import c3.a_2;
import c3.f_2;
import picker.VideoItem;
import callbacks.VideoListener;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class VideoThumbAdapter extends RecyclerView.e_2 {

    public Activity activity;
    public final VideoListener listener;

    /**
     * This is static, so each new adapter replaces the list for every instance.
     */
    public static List<VideoItem> videos;



    public VideoThumbAdapter(Activity activity, List<VideoItem> initialList, VideoListener listener) {
        this.videos = initialList;
        this.activity = activity;
        this.listener = listener;
    }


    @Override
    public RecyclerView.a0_2 e(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_thumb, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void d(RecyclerView.a0_2 holder, int position) {
        ThumbViewHolder h = (ThumbViewHolder) holder;
        VideoItem video = videos.get(position);
        h.video = video;

        a_2 request;
        File file = new File(video.path);

        // Existing files load straight from their path. Anything else gets the placeholder
        // resource.
        if (file.exists()) {
            h_2 req = (h_2) com.bumptech.glide.b_2.e(activity)
                    .l(video.path)
                    .i(R.drawable.video_place_holder);
            request = req.e(R.drawable.video_place_holder);
        } else {
            // Load the placeholder resource, keyed by app version and night mode
            i_2 requestManager = com.bumptech.glide.b_2.e(activity);
            Integer resourceId = R.drawable.video_place_holder;
            h_2 builder = new h_2<>(requestManager.d, requestManager, Drawable.class, requestManager.e);
            h_2 loaded = builder.y(resourceId);
            Context context = builder.D;
            String packageName = context.getPackageName();
            // The version key is cached per package name in a ConcurrentHashMap and shared across
            // binds.
            k2.c_2 versionKey = (k2.c_2) ((ConcurrentHashMap) f3.b_2.a).get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                    packageInfo = null;
                }
                // Without package info, a random UUID is used instead. Once cached, that value
                // stays the same for the rest of the process.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                f3.d_2 newKey = new f3.d_2(version);
                // putIfAbsent returns the key another thread stored first. A null result means the
                // new key was stored, so it is the one used.
                versionKey = (k2.c_2) ((ConcurrentHashMap) f3.b_2.a).putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // 0x30 masks the night-mode bits of uiMode, so switching between day and night gives a
            // different signature and cache key.
            int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
            f3.a_2 signature = new f3.a_2(nightMode, versionKey);
            request = loaded.a((f_2) new f_2().m(signature)).i(R.drawable.video_place_holder);
        }

        ((h_2) request).x(h.thumbnail);

        // The title is always hidden in this grid.
        h.titleText.setVisibility(View.GONE);

        h.itemView.setOnClickListener(new VideoClickListener(this, h,position));


    }

    @Override
    public int a() {
        return videos.size();
    }

    public class ThumbViewHolder extends RecyclerView.a0_2 {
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
