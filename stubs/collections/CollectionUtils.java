// Stands in for the renamed Kotlin stdlib helper collectionSizeOrDefault(10).
package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    public static int initialCapacity(Iterable items) {
        return sizeOrDefault(items);
    }
}
