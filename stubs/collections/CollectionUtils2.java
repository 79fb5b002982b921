// Stands in for the renamed Kotlin stdlib setOf(vararg) (kotlin.collections.SetsKt).
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    public static Set toSet(Object[] elements) {
        return kotlin.collections.ArraysKt.toSet(elements);
    }

    /** SetsKt.plus(set, element). */
    public static Set withElement(Set set, Object element) {
        return SetsKt.plus(set, element);
    }
}
