// Renamed copy of kotlin.collections.MapsKt (Kotlin stdlib): mapOf over key-value pairs and
// mapCapacity.
package collections;

import java.util.Map;

import base.JsonEntry;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapUtils {
    public static Map mapOf(JsonEntry... entries) {
        Pair[] pairs = new Pair[entries.length];
        for (int i = 0; i < entries.length; i++) {
            pairs[i] = new Pair(entries[i].first, entries[i].second);
        }
        return MapsKt.mapOf(pairs);
    }

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
