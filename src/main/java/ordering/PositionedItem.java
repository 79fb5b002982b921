/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class PositionedItem {
    public final Comparable sortKey;

    public PositionedItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
