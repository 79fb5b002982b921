// Renamed copy of kotlin.collections.EmptyMap (Kotlin stdlib): the shared empty read-only map.
package collections;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class SettingsStore {
    public static final Map EMPTY_MAP = MapsKt.emptyMap();
}
