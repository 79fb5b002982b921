// Renamed copy of kotlin.Pair (Kotlin stdlib): one key and its value, as passed to
// collections.MapUtils.mapOf.
package base;

public final class JsonEntry {
    public final Object first;
    public final Object second;

    public JsonEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
