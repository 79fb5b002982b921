// Renamed copy of kotlin.io.FilesKt (Kotlin stdlib, R8 names): D = extension, E = readBytes, F =
// readText.
package g5;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

public final class j_2 {
    public static String D(File file) {
        return FilesKt.getExtension(file);
    }

    public static byte[] E(File file) {
        return FilesKt.readBytes(file);
    }

    public static String F(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
