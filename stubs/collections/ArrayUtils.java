// Renamed copy of kotlin.collections.ArraysKt (Kotlin stdlib): indexOf and joinToString$default over
// a byte array with the separator and transform given.
package collections;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

public final class ArrayUtils {
    public static int indexOf(Object[] array, Object element) {
        return ArraysKt.indexOf(array, element);
    }

    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
