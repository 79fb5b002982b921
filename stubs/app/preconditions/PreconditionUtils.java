/*
 * Renamed Kotlin stdlib helper: setOf(element) is SetsKt.setOf.
 */
package app.preconditions;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class PreconditionUtils {
    private PreconditionUtils() {
    }

    public static Set setOf(Object element) {
        return SetsKt.setOf(element);
    }
}
