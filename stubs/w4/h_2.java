// Renamed copy of kotlin.collections.ArraysKt (Kotlin stdlib, R8 name): N = joinToString$default
// over a byte array, with the separator and transform given and the other arguments at defaults.
package w4;

import functions.FileCleaner;
import kotlin.collections.ArraysKt;

public final class h_2 {
    public static String N(byte[] bytes, CharSequence separator, FileCleaner transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", b -> (CharSequence) transform.apply(b));
    }
}
