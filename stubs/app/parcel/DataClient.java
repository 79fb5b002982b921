// Stands in for Play services Wearable's DataClient. The data layer is this process: a put item
// replaces the item at the same path, and the items stay readable in `items` (by path).
package app.parcel;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wearable.PutDataRequest;

public final class DataClient {
    public static final Map<String, PutDataRequest> items = new ConcurrentHashMap<>();

    public final Context context;
    public final Object options;

    public DataClient(Context context, Object options) {
        this.context = context;
        this.options = options;
    }

    public PutDataRequest putDataItem(PutDataRequest request) {
        items.put(request.path, request);
        return request;
    }
}
