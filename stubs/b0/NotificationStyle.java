// Stands in for androidx.core's NotificationCompat.Style, the base of the styles the app sets:
// puts the style on the platform builder.
package b0;

import android.app.Notification;

public abstract class NotificationStyle {
    public abstract void apply(Notification.Builder builder);
}
