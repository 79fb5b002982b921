// Renamed copy of kotlin.Pair (Kotlin stdlib, R8 names): d = first, e = second.
package l3;

public final class b_2 {
    public final Object d;
    public final Object e;

    public b_2(Object d, Object e) {
        this.d = d;
        this.e = e;
    }
}
