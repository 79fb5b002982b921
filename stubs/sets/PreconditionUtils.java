// Renamed copy of kotlin.collections.SetsKt (Kotlin stdlib): buildSet hands on the filled builder,
// singletonSet is setOf(element).
package sets;

import java.util.Set;

import builders.KeyCollector;
import kotlin.collections.SetsKt;

public final class PreconditionUtils {
    private PreconditionUtils() {
    }

    public static Set buildSet(KeyCollector keys) {
        return keys;
    }

    public static Set singletonSet(Object element) {
        return SetsKt.setOf(element);
    }
}
