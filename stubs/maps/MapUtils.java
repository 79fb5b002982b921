/*
 * Renamed Kotlin stdlib helper: mapOf(pairs) is MapsKt.mapOf.
 */
package maps;

import core.JsonEntry;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapUtils {
    private MapUtils() {
    }

    public static Map mapOf(JsonEntry[] entries) {
        Pair[] pairs = new Pair[entries.length];
        for (int i = 0; i < entries.length; i++) {
            pairs[i] = new Pair(entries[i].first, entries[i].second);
        }
        return MapsKt.mapOf(pairs);
    }
}
