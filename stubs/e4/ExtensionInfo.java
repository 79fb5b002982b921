// Stands in for the SDK-extension probe of the Health Connect client: the platform's extension
// version for Android 14 (SdkExtensions), 0 below API 34.
package e4;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class ExtensionInfo {
    private ExtensionInfo() {
    }

    public static int version() {
        return Build.VERSION.SDK_INT >= 34 ? SdkExtensions.getExtensionVersion(34) : 0;
    }
}
