// Renamed copy of kotlin.io.FilesKt.readBytes (Kotlin stdlib).
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }
}
