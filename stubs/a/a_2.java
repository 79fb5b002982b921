// Renamed copy of kotlin.text.CharsKt.checkRadix (Kotlin stdlib, R8 name f): the radix must lie in
// 2..36.
package a;

public final class a_2 {
    public static int f(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }
}
