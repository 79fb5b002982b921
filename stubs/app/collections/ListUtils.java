/*
 * Renamed Kotlin stdlib helper: toList is CollectionsKt.toList.
 */
package app.collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
