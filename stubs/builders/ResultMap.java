// Renamed copy of kotlin.collections.builders.MapBuilder (Kotlin stdlib, what buildMap fills): a
// map that is filled with put and then handed on by build, keeping insertion order.
package builders;

import java.util.LinkedHashMap;

public final class ResultMap extends LinkedHashMap {
    public ResultMap build() {
        return this;
    }
}
