/*
 * Opened from the popup's notification. It checks each popup service's static state in a fixed
 * order; for the first one holding its pending value, it advances that value and starts that
 * service. Only one service starts per launch, so the order decides which wins when several are
 * pending, and the activity closes without showing a layout.
 */
package black.orange.video.popup.player.corner.appservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class StartService extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The advanced value is what the started service reads to know it is being resumed.
        if (Orange_Service.resumeState == 100 ){
            Orange_Service.resumeState = 200;
            Intent start;
            // Both branches build the same explicit Intent for every SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                start = new Intent(StartService.this, Orange_Service.class);
            } else {
                start = new Intent(StartService.this, Orange_Service.class);
            }
            startService(start);
        } else if (Orange_Service2.launchState == 300){
            Orange_Service2.launchState = 400;
            Intent start;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                start = new Intent(StartService.this, Orange_Service2.class);
            } else {
                start = new Intent(StartService.this, Orange_Service2.class);
            }

            startService(start);
        } else if (Orange_Service3.startCode == 500){
            Orange_Service3.startCode = 600;
            Intent start;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                start = new Intent(StartService.this, Orange_Service3.class);
            } else {
                start = new Intent(StartService.this, Orange_Service3.class);
            }
            startService(start);
        } else if (Orange_Service4.playState == 700){
            Orange_Service4.playState = 800;
            Intent start;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                start = new Intent(StartService.this, Orange_Service4.class);
            } else {
                start = new Intent(StartService.this, Orange_Service4.class);
            }
            startService(start);
        } else if (Orange_Service5.playbackState == 900){
            Orange_Service5.playbackState = 1000;
            startService(new Intent(StartService.this, Orange_Service5.class));
        }
	    else if (Orange_Defaultservice.playState == 1000){
		    Orange_Defaultservice.playState = 2000;
		    Intent start;
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			    start = new Intent(StartService.this, Orange_Defaultservice.class);
		    } else {
			    start = new Intent(StartService.this, Orange_Defaultservice.class);
		    }
		    startService(start);
	    } else if (Orange_AppopenService.playState == 9000){
		    Orange_AppopenService.playState = 10000;
		    Intent start;
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			    start = new Intent(StartService.this, Orange_AppopenService.class);
		    } else {
			    start = new Intent(StartService.this, Orange_AppopenService.class);
		    }
		    startService(start);
	    }
        // finish runs on every path, even when no state matched, so the activity never stays open.
        finish();
    }
}
