// Renamed copy of kotlin.jvm.internal.Intrinsics (Kotlin stdlib): areEqual and
// throwUninitializedPropertyAccessException.
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
