// Renamed copy of kotlin.ranges.RangesKt (Kotlin stdlib, R8 name): e = coerceIn for doubles.
package x;

import kotlin.ranges.RangesKt;

public final class a_2 {
    public static double e(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
