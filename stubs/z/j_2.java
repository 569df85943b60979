// Stands in for androidx.core's NotificationCompat (z.j_2) and its Builder (c_2) under their shrunk names;
// the builder is compat.NotificationCompat.Builder with the shrunk member names.
package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import compat.NotificationCompat;

public class j_2 {

    public static class c_2 extends NotificationCompat.Builder {
        public final Notification o = mNotification;
        public PendingIntent g;
        public String m;

        public c_2(Context context, String channelId) {
            super(context, channelId);
            m = channelId;
        }

        public c_2 d(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public c_2 c(CharSequence text) {
            setContentText(text);
            return this;
        }

        public static CharSequence b(CharSequence cs) {
            return limitCharSequenceLength(cs);
        }

        public void e(int mask, boolean value) {
            setFlag(mask, value);
        }

        public Notification a() {
            mContentIntent = g;
            mChannelId = m;
            return build();
        }
    }
}
