// Stands in for a library's uncaught-task logger as DispatchTask's serial executor calls it.
package app.concurrent;

import android.util.Log;

import app.logging.LogLevel;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable failure, LogLevel level) {
        Log.e("SerialExecutor", "Task failed (" + level + ")", failure);
    }
}
