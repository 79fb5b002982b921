// Renamed copy of kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10) (Kotlin
// stdlib): the size of a collection, else 10, as the capacity of a list built from it.
package collections;

import java.util.Collection;

public final class CollectionUtils {
    public static int sizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static int initialCapacity(Iterable iterable) {
        return sizeOrDefault(iterable);
    }
}
