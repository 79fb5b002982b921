// Stands in for Play services Wearable's DataMap: its values by key.
package datamap;

import java.util.HashMap;

public final class DataMapRequestBuilder {
    public final HashMap map = new HashMap();
}
