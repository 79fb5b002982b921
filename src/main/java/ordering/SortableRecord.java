/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class SortableRecord {
    public final Comparable sortKey;

    public SortableRecord(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
