// Stands in for androidx.core NotificationCompat Api31Impl, which no registry here serves (R8 name b0.f0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class f0_2 {
    public static void a(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }
}
