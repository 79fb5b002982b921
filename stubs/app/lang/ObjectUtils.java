// Renamed copy of kotlin.jvm.internal.Intrinsics.areEqual (Kotlin stdlib).
package app.lang;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
