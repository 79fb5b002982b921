// Renamed copy of kotlin.text.DelimitedRangesSequence's iterator (Kotlin stdlib): each range up to
// the next delimiter, then the rest of the input; an empty delimiter advances one character.
package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import delimiters.DelimitedRanges;
import ranges.IntRange;

public final class RangeIterator implements Iterator {
    private final DelimitedRanges ranges;
    private int currentStart;
    private int nextSearch;
    private IntRange next;

    /**
     * Always starts at index 0 and sets no limit on the count of ranges, unlike Kotlin's sequence,
     * which takes a start index and a limit.
     */
    public RangeIterator(DelimitedRanges ranges) {
        this.ranges = ranges;
    }

    @Override
    public boolean hasNext() {
        if (next == null && nextSearch >= 0) {
            int length = ranges.input.length();
            int[] match = nextSearch > length ? null : ranges.matcher.next(ranges.input, nextSearch);
            if (match == null) {
                next = new IntRange(currentStart, length - 1, 1);
                nextSearch = -1;
            } else {
                next = new IntRange(currentStart, match[0] - 1, 1);
                currentStart = match[0] + match[1];
                nextSearch = currentStart + (match[1] == 0 ? 1 : 0);
            }
        }
        return next != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange range = next;
        next = null;
        return range;
    }
}
