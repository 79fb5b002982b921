// Renamed copy of kotlin.Pair (Kotlin stdlib).
package app.tuples;

public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
