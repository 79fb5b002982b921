// Renamed copy of kotlin.collections.CollectionsKt (Kotlin stdlib, R8 name): q0 =
// collectionSizeOrDefault(iterable, 10).
package w4;

import java.util.Collection;

public final class k_2 {
    public static int q0(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
