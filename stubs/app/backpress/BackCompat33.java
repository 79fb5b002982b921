// Stands in for androidx.activity's OnBackPressedDispatcher Api33Impl: makes the platform back
// callback.
package app.backpress;

import android.window.OnBackInvokedCallback;

public final class BackCompat33 {
    public static final BackCompat33 IMPL = new BackCompat33();

    public OnBackInvokedCallback create(BackActionCallback onInvoke) {
        return () -> { };
    }
}
