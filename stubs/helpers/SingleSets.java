// Renamed copy of kotlin.collections.SetsKt.setOf(element) (Kotlin stdlib): a one-element set.
package helpers;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SingleSets {
    public static Set of(Object element) {
        return SetsKt.setOf(element);
    }
}
