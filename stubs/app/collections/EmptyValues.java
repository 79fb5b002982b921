// Renamed copy of kotlin.collections.EmptyMap (Kotlin stdlib): EMPTY = the empty map.
package app.collections;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class EmptyValues {
    public static final Map EMPTY = MapsKt.emptyMap();

    private EmptyValues() {
    }
}
