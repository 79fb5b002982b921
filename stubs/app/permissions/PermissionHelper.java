/*
 * Stand-in for AndroidX's ActivityCompat.requestPermissions, which no registry here serves.
 */
package app.permissions;

import android.app.Activity;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
