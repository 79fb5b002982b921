// Stands in for androidx.core NotificationCompat Api23Impl, which no registry here serves (R8 name b0.a0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class a0_2 {
    public static Notification.Action.Builder a(android.graphics.drawable.Icon icon, CharSequence title,
            android.app.PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }

    public static void b(Notification.Builder builder, android.graphics.drawable.Icon largeIcon) {
        builder.setLargeIcon(largeIcon);
    }
}
