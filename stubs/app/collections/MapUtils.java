// Renamed copy of kotlin.collections.MapsKt.toMap over pairs (Kotlin stdlib).
package app.collections;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.tuples.KeyValue;

public final class MapUtils {
    private MapUtils() {
    }

    /**
     * Always a LinkedHashMap here, unlike Kotlin's toMap, which gives special maps for zero or one
     * pair.
     */
    public static Map toMap(List pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (Object pair : pairs) {
            map.put(((KeyValue) pair).first, ((KeyValue) pair).second);
        }
        return map;
    }
}
