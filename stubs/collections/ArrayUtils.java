// Stands in for the renamed Kotlin stdlib ByteArray.joinToString (kotlin.collections.ArraysKt).
package collections;

import functions.FileCleaner;
import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** joinToString$default: mask 30 leaves prefix, postfix, limit and truncated at their defaults. */
    public static String joinToString(byte[] bytes, String separator, FileCleaner transform, int defaultsMask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", b -> (CharSequence) transform.apply(b));
    }

    public static int indexOf(Object[] array, Object element) {
        return ArraysKt.indexOf(array, element);
    }
}
