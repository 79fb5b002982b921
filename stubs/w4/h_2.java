// Renamed copy of kotlin.collections.ArraysKt (Kotlin stdlib, R8 name): N = joinToString$default
// over a byte array, with the separator and transform given and the other arguments at defaults.
package w4;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class h_2 {
    public static String N(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
