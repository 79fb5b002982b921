// Stands in for androidx.core NotificationCompat Api26Impl, which no registry here serves (R8 name b0.c0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class c0_2 {
    public static Notification.Builder a(android.content.Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void b(Notification.Builder builder, int badgeIconType) {
        builder.setBadgeIconType(badgeIconType);
    }

    public static void c(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static void d(Notification.Builder builder, int groupAlertBehavior) {
        builder.setGroupAlertBehavior(groupAlertBehavior);
    }

    public static void e(Notification.Builder builder, CharSequence settingsText) {
        builder.setSettingsText(settingsText);
    }

    public static void f(Notification.Builder builder, String shortcutId) {
        builder.setShortcutId(shortcutId);
    }

    public static void g(Notification.Builder builder, long timeout) {
        builder.setTimeoutAfter(timeout);
    }
}
