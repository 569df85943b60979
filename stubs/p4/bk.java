// Stands in for the ads SDK's AdListener wrapper under its shrunk name: passes "no ad" to the listener on the main thread.
package p4;

import android.os.Handler;
import android.os.Looper;

import l3.c_2;
import l3.k_2;

public class bk {
    public final c_2 listener;

    public bk(c_2 listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(new k_2(3, "No ad to show."));
            }
        });
    }
}
