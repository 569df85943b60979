// Stands in for the ads SDK's MobileAds under its shrunk name: initialize completes at once.
package l3;

import android.content.Context;

import q3.b_2;
import q3.c_2;

public class m_2 {
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2() {
        });
    }
}
