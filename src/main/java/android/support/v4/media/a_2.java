/*
 * One class under the name the app's callers use: the base of the history import results
 * (ResultSuccess, ResultFailure) and a bag of static helpers. CommonUtils and MediaCompatUtils are
 * two older versions of the same merged class; the members a job calls are moved here from them,
 * and what stays in them (copies of library code) is out of the build.
 */
package android.support.v4.media;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.ext.SdkExtensions;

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

    /** Whether the platform's Health Connect has SDK extension 13 (API 34 and up). */
    public static boolean z() {
        return Build.VERSION.SDK_INT >= 34 && SdkExtensions.getExtensionVersion(34) >= 13;
    }

    /** Whether the platform's Health Connect has SDK extension 10 (API 34 and up). */
    public static boolean y() {
        return Build.VERSION.SDK_INT >= 34 && SdkExtensions.getExtensionVersion(34) >= 10;
    }

    /**
     * ContextCompat.checkSelfPermission: whether this process holds permission
     * (PackageManager.PERMISSION_GRANTED 0, or PERMISSION_DENIED -1).
     */
    public static int g(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
