// Stands in for androidx.core NotificationManagerCompat.areNotificationsEnabled: hands on to the
// platform NotificationManager.
package compat;

import android.app.NotificationManager;

public final class NotificationsHelper {
    private NotificationsHelper() {
    }

    public static boolean areNotificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
