// Renamed copy of kotlin.jvm.internal.Intrinsics (Kotlin stdlib, R8 name): a = areEqual, c =
// throwUninitializedPropertyAccessException, for a lateinit property read before it was set.
package j5;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
