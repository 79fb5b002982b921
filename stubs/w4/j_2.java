// Renamed copy of kotlin.collections.ArraysKt (Kotlin stdlib, R8 name): n0 = asIterable.
package w4;

import kotlin.collections.ArraysKt;

public final class j_2 {
    public static Iterable n0(Object[] array) {
        return ArraysKt.asIterable(array);
    }
}
