// Stands in for the big-text notification style (NotificationCompat.BigTextStyle), handing on
// to Android's.
package o;

import android.app.Notification;

public final class e_2 {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    public void b(String text) {
        style.bigText(text);
    }
}
