// Stands in for androidx.core's NotificationCompat Action Api31Impl: authentication required.
package b0;

import android.app.Notification;

public final class x_2 {
    private x_2() {
    }

    public static void a(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }
}
