// Renamed copy of kotlin.ranges.RangesKt.coerceIn (Kotlin stdlib).
package math;

import kotlin.ranges.RangesKt;

public final class MathUtils {
    public static double clamp(double value, double minimum, double maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
