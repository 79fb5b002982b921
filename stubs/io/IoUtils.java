// Renamed copy of kotlin.io.CloseableKt.closeFinally (Kotlin stdlib): closes, adding a close
// failure to the pending one as suppressed.
package io;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class IoUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
