// Renamed copy of kotlin.collections.SetsKt (Kotlin stdlib): setOf over an array and plus of two
// sets, both keeping insertion order.
package collections;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetUtils {
    public static Set of(Object[] elements) {
        return SetsKt.setOf(elements);
    }

    public static LinkedHashSet plus(Set set, Iterable elements) {
        return (LinkedHashSet) SetsKt.plus(set, elements);
    }
}
