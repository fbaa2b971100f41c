// Stands in for the notification builder and its big-text style (NotificationCompat), handing on
// to Android's.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class NotificationCompat {
    public static final int PRIORITY_DEFAULT = Notification.PRIORITY_DEFAULT;

    public static final class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Notification build() {
            return builder.build();
        }

        /**
         * Returns nothing, as do the other setters here, unlike NotificationCompat.Builder, whose
         * setters return the builder so calls can be chained.
         */
        public void setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
        }

        public void setContentIntent(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
        }

        public void setContentText(String text) {
            builder.setContentText(text);
        }

        public void setContentTitle(String title) {
            builder.setContentTitle(title);
        }

        public void setPriority(int priority) {
            builder.setPriority(priority);
        }

        public void setSmallIcon(int smallIcon) {
            builder.setSmallIcon(smallIcon);
        }

        public void setStyle(BigTextStyle style) {
            builder.setStyle(style.style);
        }
    }

    public static final class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public void bigText(String text) {
            style.bigText(text);
        }
    }
}
