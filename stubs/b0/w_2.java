// Stands in for androidx.core's NotificationCompat Action Api24Impl: generated replies.
package b0;

import android.app.Notification;

public final class w_2 {
    private w_2() {
    }

    public static void a(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
        builder.setAllowGeneratedReplies(allowGeneratedReplies);
    }
}
