// Stands in for androidx.core's NotificationCompat.Builder under the name z.NotificationCompat.Builder: the same builder as z.j_2.c_2.
package z;

import android.content.Context;

public class NotificationCompat {

    public static class Builder extends j_2.c_2 {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
