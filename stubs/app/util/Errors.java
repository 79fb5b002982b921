// Stands in for two library helpers merged under this name: an exception reporter (handleError
// logs) and Kotlin's check() failure (checkFailed throws IllegalStateException).
package app.util;

import android.util.Log;

public final class Errors {
    private Errors() {
    }

    public static void handleError(Exception error) {
        Log.e("Errors", "handled", error);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }
}
