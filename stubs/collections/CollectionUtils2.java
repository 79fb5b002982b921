// Renamed copy of kotlin.collections.SetsKt.setOf and ArraysKt.toSet (Kotlin stdlib).
package collections;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

public final class CollectionUtils2 {
    public static Set setOf(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    public static Set toSet(Object[] elements) {
        return ArraysKt.toSet(elements);
    }
}
