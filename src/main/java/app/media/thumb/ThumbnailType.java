package app.media.thumb;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * What a thumbnail is for. All thumbnail loads run on EXECUTOR.
 */
public enum ThumbnailType {
    BUCKET;

    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
