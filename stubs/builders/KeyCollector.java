// Renamed copy of kotlin.collections.builders.SetBuilder (Kotlin stdlib, what buildSet fills): a set
// filled with add and then handed on by sets.PreconditionUtils.buildSet, keeping insertion order.
package builders;

import java.util.LinkedHashSet;

public final class KeyCollector extends LinkedHashSet {
}
