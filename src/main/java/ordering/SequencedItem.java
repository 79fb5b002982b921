/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class SequencedItem {
    public final Comparable sortKey;

    public SequencedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
