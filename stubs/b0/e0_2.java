// Stands in for androidx.core NotificationCompat Api29Impl, which no registry here serves (R8 name b0.e0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class e0_2 {
    public static void a(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    public static void b(Notification.Builder builder, Notification.BubbleMetadata bubble) {
        builder.setBubbleMetadata(bubble);
    }

    public static void c(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }
}
