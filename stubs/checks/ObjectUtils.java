// Renamed copy of kotlin.jvm.internal.Intrinsics (Kotlin stdlib): equal = areEqual,
// throwNullParameter = throwUninitializedPropertyAccessException (a lateinit property read unset).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwNullParameter(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
