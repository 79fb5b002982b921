/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class KeyedItem {
    public final Comparable sortKey;

    public KeyedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
