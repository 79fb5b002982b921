// Renamed copy of kotlin.jvm.internal.Intrinsics.areEqual (Kotlin stdlib).
package objects;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
