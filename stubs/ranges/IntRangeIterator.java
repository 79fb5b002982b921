// Stands in for kotlin.ranges.IntProgressionIterator under the renamed name the app uses.
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
    private final int step;
    private final int finalElement;
    public boolean hasNext;
    private int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        // Takes last as given; Kotlin's iterator instead ends at the last element the step reaches
        // (0..5 step 2 ends at 4).
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Object next() {
        return nextInt();
    }

    public int nextInt() {
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
