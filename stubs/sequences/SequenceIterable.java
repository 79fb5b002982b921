// Renamed copy of kotlin.sequences.SequencesKt.asIterable (Kotlin stdlib) over the delimited
// ranges of an input.
package sequences;

import java.util.Iterator;

import delimiters.DelimitedRanges;
import text.RangeIterator;

public final class SequenceIterable implements Iterable {
    public final DelimitedRanges ranges;

    public SequenceIterable(DelimitedRanges ranges) {
        this.ranges = ranges;
    }

    @Override
    public Iterator iterator() {
        return new RangeIterator(ranges);
    }
}
