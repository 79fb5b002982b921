// Renamed copy of kotlin.ranges.RangesKt (Kotlin stdlib, R8 names): f = coerceIn(int),
// e = coerceIn(double).
package h2;

import kotlin.ranges.RangesKt;

public final class a_2 {
    private a_2() {
    }

    public static int f(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static double e(double value, double min, double max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
