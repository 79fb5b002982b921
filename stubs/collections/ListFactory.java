// Renamed copy of kotlin.collections.CollectionsKt.listOf(vararg) (Kotlin stdlib).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListFactory {
    private ListFactory() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
