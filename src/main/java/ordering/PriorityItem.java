/*
 * An item SortComparator orders by its sort key alone.
 */
package ordering;

public final class PriorityItem {
    public final Comparable sortKey;

    public PriorityItem(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}
