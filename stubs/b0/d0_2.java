// Stands in for androidx.core NotificationCompat Api28Impl, which no registry here serves (R8 name b0.d0_2); members as the copied library
// code in PluginBridge/WidgetHelper calls them.
package b0;

import android.app.Notification;

public final class d0_2 {
    public static void a(Notification.Builder builder, android.app.Person person) {
        builder.addPerson(person);
    }

    public static void b(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
