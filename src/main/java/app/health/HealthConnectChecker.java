/*
 * Reports whether a health data provider package can be used, as one of three status codes. API
 * level 34 and above defers to PlatformAvailability. Between 28 and 33 it inspects the installed
 * package through PackageManager: the package must exist and be enabled, the named package must
 * meet a minimum version, and the package must export a service that answers the bind action. Each
 * failed step, including NameNotFoundException, yields 2.
 */
package app.health;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.compat.PackageVersion;

import java.util.Collection;

public final class HealthConnectChecker {

    /**
     * Determines whether the given health data provider can be bound to.
     *
     * <p>On API level 34 and above the platform status is returned. Below API level 28 the
     * provider is not supported.
     *
     * @param context             App or activity context.
     * @param providerPackageName Package name of the provider to check availability for.
     * @return 1 if unsupported, 2 if the provider is missing or unusable, 3 if it is available
     */
    public static int getAvailabilityStatus(Context context, String providerPackageName) {
        // These getClass calls throw NullPointerException on a null value before any work is done,
        // so they act as null checks.
        context.getClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return PlatformAvailability.getStatus(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 1;
        }
        PackageManager pm = context.getPackageManager();
        pm.getClass();
        boolean hasService = false;
        try {
            PackageInfo info = pm.getPackageInfo(providerPackageName, 0);
            info.getClass();
            if (info.applicationInfo == null) {
                return 2;
            }
            if (!info.applicationInfo.enabled) {
                return 2;
            }
            // Only this one package has a version floor; other provider packages skip the check.
            // In this branch SDK_INT is always at least 28, so the ternary always reads the long
            // version code.
            if (providerPackageName.equals("com.google.android.apps.healthdata") && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageVersion.longVersionCode(info) : (long) info.versionCode) < 68623) {
                return 2;
            }
            Intent intent = new Intent();
            intent.setPackage(providerPackageName);
            intent.setAction("androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE");
            // At least one service must resolve for the bind action inside this package. An empty
            // list falls through to 2.
            Collection resolveInfos = pm.queryIntentServices(intent, 0);
            resolveInfos.getClass();
            if (!resolveInfos.isEmpty()) {
                hasService = true;
            }
            if (hasService) {
                return 3;
            }
            return 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
    }
}
