// Stands in for the ads SDK's AdListener wrapper under its shrunk name: passes "no ad" to the listener on the main thread.
package p4;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class bk {
    public final AdListener listener;

    public bk(AdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad to show."));
            }
        });
    }
}
