// Stands in for renamed Kotlin stdlib map builders (kotlin.collections.MapsKt.mapOf).
package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import core.JsonEntry;

public final class MapUtils {
    private MapUtils() {
    }

    /** Keys keep their order; a later pair with the same key replaces the earlier value. */
    public static Map mapOf(JsonEntry... entries) {
        LinkedHashMap map = new LinkedHashMap();
        for (JsonEntry entry : entries) {
            map.put(entry.first, entry.second);
        }
        return map;
    }

    public static int mapCapacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    public static int capacityFor(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    /** MapsKt.toMap over key-value entries. */
    public static Map mapFromEntries(Iterable entries) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object entry : entries) {
            map.put(((JsonEntry) entry).first, ((JsonEntry) entry).second);
        }
        return map;
    }
}
