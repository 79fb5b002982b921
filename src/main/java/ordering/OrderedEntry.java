/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class OrderedEntry {
    public final Comparable sortKey;

    public OrderedEntry(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
