// Renamed copy of kotlin.comparisons.ComparisonsKt (Kotlin stdlib, R8 names): e = compareValues.
package a;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    private a_2() {
    }

    public static int e(Comparable first, Comparable second) {
        return ComparisonsKt.compareValues(first, second);
    }
}
