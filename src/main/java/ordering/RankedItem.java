/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class RankedItem {
    public final Comparable sortKey;

    public RankedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
