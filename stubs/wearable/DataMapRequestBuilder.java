// Stands in for Play services Wearable's DataMap: the key/value map of a data item. putInt takes
// the value first, as the app's callers do.
package wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataMapRequestBuilder {
    public final Map<String, Object> entries = new LinkedHashMap<>();

    public void putInt(int value, String key) {
        entries.put(key, value);
    }

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public void putLong(String key, long value) {
        entries.put(key, value);
    }
}
