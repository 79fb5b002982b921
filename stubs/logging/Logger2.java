// Stands in for library log and precondition helpers merged under one name: warn and error log,
// argumentError and stateError throw IllegalArgumentException and IllegalStateException.
package logging;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void warn(String message) {
        Log.w("Logger2", message);
    }

    public static void error(String message) {
        Log.e("Logger2", message);
    }

    public static void argumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void stateError(String message) {
        throw new IllegalStateException(message);
    }
}
