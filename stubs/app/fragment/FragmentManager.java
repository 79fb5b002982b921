// Stands in for androidx.fragment's FragmentManager as its back callback calls it.
package app.fragment;

import android.util.Log;

public final class FragmentManager {
    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public void handleOnBackPressed() {
    }
}
