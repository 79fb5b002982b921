// Stands in for the renamed Kotlin stdlib File.readBytes (kotlin.io.FilesKt).
package fileio;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileUtils {
    private FileUtils() {
    }

    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }
}
