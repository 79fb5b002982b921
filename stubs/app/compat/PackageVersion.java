/*
 * Stand-in for AndroidX's PackageInfoCompat.getLongVersionCode, which no registry here serves.
 */
package app.compat;

import android.content.pm.PackageInfo;

public final class PackageVersion {
    private PackageVersion() {
    }

    public static long longVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }
}
