// Stands in for androidx.core NotificationCompat Api20Impl, which no registry here serves (R8 name b0.y_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class y_2 {
    public static void a(Notification.Builder builder, Notification.Action action) {
        builder.addAction(action);
    }

    public static void b(Notification.Action.Builder builder, android.os.Bundle extras) {
        builder.addExtras(extras);
    }

    public static void c(Notification.Action.Builder builder, android.app.RemoteInput input) {
        builder.addRemoteInput(input);
    }

    public static Notification.Action d(Notification.Action.Builder builder) {
        return builder.build();
    }

    public static void g(Notification.Builder builder, String group) {
        builder.setGroup(group);
    }

    public static void h(Notification.Builder builder, boolean groupSummary) {
        builder.setGroupSummary(groupSummary);
    }

    public static void i(Notification.Builder builder, boolean localOnly) {
        builder.setLocalOnly(localOnly);
    }

    public static void j(Notification.Builder builder, String sortKey) {
        builder.setSortKey(sortKey);
    }
}
