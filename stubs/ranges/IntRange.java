// Stands in for kotlin.ranges.IntRange (an IntProgression) under the renamed name the app uses.
package ranges;

import java.util.Iterator;

public class IntRange implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
