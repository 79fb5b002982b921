// Renamed copy of kotlin.collections.CollectionsKt.collectionSizeOrDefault(10) (Kotlin stdlib).
package app.collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int size(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
