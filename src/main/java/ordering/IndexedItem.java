/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class IndexedItem {
    public final Comparable sortKey;

    public IndexedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
