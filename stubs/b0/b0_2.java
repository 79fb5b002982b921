// Stands in for androidx.core NotificationCompat Api24Impl, which no registry here serves (R8 name b0.b0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class b0_2 {
    public static void a(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
        builder.setAllowGeneratedReplies(allowGeneratedReplies);
    }

    public static void e(Notification.Builder builder, CharSequence[] remoteInputHistory) {
        builder.setRemoteInputHistory(remoteInputHistory);
    }
}
