// Stands in for the ads SDK's InterstitialAd under its shrunk name: a load answers "no ad" on the main thread.
package u3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import l3.e_2;
import l3.i_2;
import l3.k_2;

public abstract class a_2 {

    public static void a(Context context, String adUnitId, e_2 adRequest, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new k_2(3, "No ad to show."));
            }
        });
    }

    public abstract void b(i_2 fullScreenContentCallback);

    public abstract void d(Activity activity);
}
