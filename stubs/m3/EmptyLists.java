// Renamed copy of kotlin.collections.EmptyList (Kotlin stdlib): INSTANCE = the empty list.
package m3;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyLists {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyLists() {
    }
}
