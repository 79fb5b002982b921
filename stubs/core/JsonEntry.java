// Stands in for kotlin.Pair under the renamed name the app uses.
package core;

public final class JsonEntry {
    public final Object first;
    public final Object second;

    public JsonEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
