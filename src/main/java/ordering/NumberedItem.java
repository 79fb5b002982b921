/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class NumberedItem {
    public final Comparable sortKey;

    public NumberedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
