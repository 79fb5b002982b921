// Stands in for androidx.activity's OnBackPressedDispatcher Api34Impl: makes the platform
// animated back callback.
package app.backpress;

import android.window.OnBackInvokedCallback;

public final class BackCompat34 {
    public static final BackCompat34 IMPL = new BackCompat34();

    public OnBackInvokedCallback create(BackProgressCallback onStart, BackProgressCallback onProgress,
            BackActionCallback onInvoke, BackActionCallback onCancel) {
        return () -> { };
    }
}
