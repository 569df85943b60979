package app.media.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import app.media.MediaBucketAdapter;

/**
 * Loads the thumbnail of the video at the given path off the main thread and shows it in the
 * image view, cut to a size x size square. A video without a frame leaves the view as it is.
 */
public class ThumbnailLoader extends AsyncTask<String, Void, Bitmap> {

    public Context context;
    public ImageView imageView;
    public int size;

    public ThumbnailLoader(Context context, ImageView imageView, boolean isFirstTime, int size, MediaBucketAdapter adapter) {
        this.context = context;
        this.imageView = imageView;
        this.size = size;
    }

    public void load(ThumbnailType type, String path) {
        executeOnExecutor(ThumbnailType.EXECUTOR, path);
    }

    @Override
    public Bitmap doInBackground(String... paths) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
