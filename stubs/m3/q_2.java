// Renamed copy of kotlin.collections.EmptyList (Kotlin stdlib, R8 names): d = the empty list.
package m3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q_2 {
    public static final List d = CollectionsKt.emptyList();

    private q_2() {
    }
}
