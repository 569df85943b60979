// Stands in for androidx.core's NotificationCompat.Builder with the fields the services write directly
// (mNotification, mContentIntent, mChannelId) and a public setFlag; build() hands everything on to androidx.core.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder extends androidx.core.app.NotificationCompat.Builder {
        public final Notification mNotification = new Notification();
        public PendingIntent mContentIntent;
        public String mChannelId;

        public Builder(Context context, String channelId) {
            super(context, channelId);
            mChannelId = channelId;
        }

        public static CharSequence limitCharSequenceLength(CharSequence cs) {
            return androidx.core.app.NotificationCompat.Builder.limitCharSequenceLength(cs);
        }

        public void setFlag(int mask, boolean value) {
            if (value) {
                mNotification.flags |= mask;
            } else {
                mNotification.flags &= ~mask;
            }
        }

        @Override
        public Notification build() {
            setSmallIcon(mNotification.icon);
            setTicker(mNotification.tickerText);
            setWhen(mNotification.when);
            setContentIntent(mContentIntent);
            setChannelId(mChannelId);
            setOngoing((mNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            setAutoCancel((mNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
            return super.build();
        }
    }
}
