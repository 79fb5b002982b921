// Stands in for androidx.core's NotificationCompat Action Api20Impl: extras, remote inputs, build.
package b0;

import android.app.Notification;
import android.app.RemoteInput;
import android.os.Bundle;

public final class u_2 {
    private u_2() {
    }

    public static void a(Notification.Action.Builder builder, Bundle extras) {
        builder.addExtras(extras);
    }

    public static void b(Notification.Action.Builder builder, RemoteInput remoteInput) {
        builder.addRemoteInput(remoteInput);
    }

    public static Notification.Action c(Notification.Action.Builder builder) {
        return builder.build();
    }
}
