// Renamed copy of kotlin.jvm.internal.Intrinsics (Kotlin stdlib, R8 names): a = areEqual,
// c = throwUninitializedPropertyAccessException.
package z3;

import kotlin.jvm.internal.Intrinsics;

public final class g {
    private g() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** c = throwUninitializedPropertyAccessException: a lateinit property read before it was set. */
    public static void c(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
