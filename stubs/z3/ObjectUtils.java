// Renamed copy of kotlin.jvm.internal.Intrinsics.areEqual (Kotlin stdlib).
package z3;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
