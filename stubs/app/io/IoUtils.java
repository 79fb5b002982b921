// Renamed copy of kotlin.io.ByteStreamsKt.readBytes (Kotlin stdlib).
package app.io;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public final class IoUtils {
    private IoUtils() {
    }

    public static byte[] readFully(InputStream stream) throws IOException {
        return ByteStreamsKt.readBytes(stream);
    }
}
