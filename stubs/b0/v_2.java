// Stands in for androidx.core's NotificationCompat Action Api23Impl: the action builder.
package b0;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public final class v_2 {
    private v_2() {
    }

    public static Notification.Action.Builder a(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }
}
