/*
 * Renamed Kotlin stdlib helper: JsonEntry(first, second) is a Pair.
 */
package core;

public final class JsonEntry {
    public final Object first;
    public final Object second;

    public JsonEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
