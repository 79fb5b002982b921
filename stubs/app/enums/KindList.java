// Stands in for kotlin.enums.EnumEntries under the renamed name AppUtils uses.
package app.enums;

import java.util.AbstractList;

public final class KindList extends AbstractList {
    private final Object[] entries;

    public KindList(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public Object get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
