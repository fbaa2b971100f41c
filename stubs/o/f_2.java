// Stands in for the notification builder (NotificationCompat.Builder), handing on to Android's.
package o;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class f_2 {
    private final Notification.Builder builder;

    public f_2(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public Notification a() {
        return builder.build();
    }

    // auto-cancel
    public void c() {
        builder.setAutoCancel(true);
    }

    public void e(PendingIntent contentIntent) {
        builder.setContentIntent(contentIntent);
    }

    public void f(String text) {
        builder.setContentText(text);
    }

    public void g(String title) {
        builder.setContentTitle(title);
    }

    // priority, the channel's default
    public void j() {
        builder.setPriority(Notification.PRIORITY_DEFAULT);
    }

    public void k(int smallIcon) {
        builder.setSmallIcon(smallIcon);
    }

    public void l(e_2 style) {
        builder.setStyle(style.style);
    }
}
