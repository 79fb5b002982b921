// Renamed copy of kotlin.collections.ArraysKt / CollectionsKt (Kotlin stdlib, R8 names):
// Q = listOf(vararg).
package m3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {
    }

    public static List Q(Object[] values) {
        return CollectionsKt.listOf(values);
    }
}
