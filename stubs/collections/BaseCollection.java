// Renamed copy of kotlin.collections.AbstractCollection (Kotlin stdlib): the base whose toString
// renders each element through MapWriter.
package collections;

import java.util.AbstractCollection;

public abstract class BaseCollection extends AbstractCollection {
}
