// Stands in for the renamed Kotlin stdlib helper collectionSizeOrDefault(10).
package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    /** Kotlin's collectionSizeOrDefault(10) under the name the widget configure screen uses. */
    public static int copyList(Iterable items) {
        return sizeOrDefault(items);
    }

    public static int initialCapacity(Iterable items) {
        return sizeOrDefault(items);
    }
}
