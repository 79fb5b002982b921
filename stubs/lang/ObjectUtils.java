// Renamed copy of kotlin.jvm.internal.Intrinsics.areEqual (Kotlin stdlib).
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
