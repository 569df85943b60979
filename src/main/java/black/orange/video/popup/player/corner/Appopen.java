/*
 * Resolves the file path of the content that launched this activity and, once a path is known,
 * hands off to the popup player service. It first asks the content resolver for the media data
 * column of the intent URI and falls back to the URI's own path. The result goes into a public
 * static field before the service starts.
 */
package black.orange.video.popup.player.corner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import black.orange.video.popup.player.corner.appservice.Orange_AppopenService;

public class Appopen extends Activity {
    /**
     * Static, so the value survives after this activity finishes; it is null when no path could be
     * worked out.
     */
    public static String openedPath;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            Uri uri = getIntent().getData();

            String path = null;

            Context context = getApplicationContext();
            String[] projection = { MediaStore.Files.FileColumns.DATA };
            Cursor cursor = null;

            try {
                // For a URI with no provider behind it, or with no matching row, the query or the
                // cursor read throws, which the catch below absorbs.
                cursor = context.getContentResolver().query(uri,
                        projection, null, null, null);
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                cursor.moveToFirst();
                path = cursor.getString(columnIndex);

            } catch (Exception e) {
                // no file path from the content resolver; the URI path is used below
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Resetting here matters: if the fallback below throws, the field is left null instead
            // of holding a path from an earlier launch.
            openedPath = path;

            if (path == null) {
                path = uri.getPath();
                openedPath = path;

            }
        } catch (Exception e) {
        }

        // Without a path, nothing is started and the activity is not finished.
        if (openedPath != null) {
            Intent intent = new Intent(this, Orange_AppopenService.class);
            startService(intent);
            finish();
        }

    }
}
