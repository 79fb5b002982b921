// Renamed copy of Kotlin stdlib's internal ArrayAsCollection (R8 merged it under this name, kind
// 0): an array seen as a read-only collection, as listOf(...) builds it.
package w4;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class f_2 extends AbstractCollection {
    private final Object[] values;

    public f_2(int kind, Object[] values) {
        this.values = values;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }
}
