// Stands in for Play services Wearable's PutDataRequest: a data item (path and a copy of its map)
// ready to put. syncDeadline 0 marks it urgent; the library's default deadline is 30 minutes.
package wearable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PutDataRequest {
    public final String path;
    public final Map<String, Object> entries;
    public long syncDeadline = 1_800_000L;

    public PutDataRequest(String path, Map<String, Object> entries) {
        this.path = path;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }
}
