// Renamed copy of kotlin.collections.ArraysKt.asList (Kotlin stdlib).
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ListHelpers {
    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }
}
