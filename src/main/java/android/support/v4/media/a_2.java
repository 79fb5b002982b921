/*
 * One class under the name the app's callers use: the base of the history import results
 * (ResultSuccess, ResultFailure) and a bag of static helpers. CommonUtils and MediaCompatUtils are
 * two older versions of the same merged class; the members a job calls are moved here from them,
 * and what stays in them (copies of library code) is out of the build.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import compat.NotificationManagerWrapper;
import compat.NotificationsHelper;

import java.util.Collections;
import java.util.List;

public abstract class a_2 {
    /**
     * Wraps one element in Collections.singletonList, which gives a fixed-size list that rejects
     * adds and removes.
     */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    /**
     * True when ExtensionInfo.version() reports level 13 or higher.
     */
    public static final boolean hasExtensionLevel13() {
        return e4.ExtensionInfo.version() >= 13;
    }

    /**
     * True when ExtensionInfo.version() reports level 15 or higher.
     */
    public static final boolean hasExtensionLevel15() {
        return e4.ExtensionInfo.version() >= 15;
    }

    public static int checkPermissionCompat(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // The notification permission does not exist before API 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                // Below API 33, the result follows NotificationsHelper.areNotificationsEnabled
                // instead of a permission check.
                return NotificationsHelper.areNotificationsEnabled(new NotificationManagerWrapper(context).notificationManager)
                        ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
        }
        // Checks the permission for the calling process's pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
