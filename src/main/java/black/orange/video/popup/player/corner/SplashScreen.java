package black.orange.video.popup.player.corner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Launcher. Asks for the runtime permissions the player needs (reading videos, phone state,
 * posting notifications) and then opens the home screen, whatever the answers.
 */
public class SplashScreen extends Activity {

    // The original addresses live in a native library that is not here, so they come from this
    // setting (empty = no request).
    public static String stringOrangeJNIHome() {
        return System.getProperty("orange.applist.url", "");
    }

    public static String stringOrangeJNIExit() {
        return System.getProperty("orange.applist.url", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runtime permissions exist from API 23 on; below that the manifest grants them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openHome();
            return;
        }
        String[] wanted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : wanted) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            openHome();
        } else {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        openHome();
    }

    private void openHome() {
        startActivity(new Intent(this, Orange_HomeScreen.class));
        finish();
    }
}
