// Renamed copies of Kotlin stdlib helpers (R8 names): e = ComparisonsKt.compareValues, f =
// CharsKt.checkRadix, B = CoroutineContext.plus.
package a;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    private a_2() {
    }

    public static int e(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static int f(int radix) {
        return kotlin.text.CharsKt.checkRadix(radix);
    }

    /** The two coroutine context elements as one context. */
    public static Object B(Object first, Object second) {
        return ((kotlin.coroutines.CoroutineContext) first).plus((kotlin.coroutines.CoroutineContext) second);
    }
}
