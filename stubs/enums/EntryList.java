// Stands in for kotlin.enums.EnumEntries under the renamed name the app uses: an enum's constants
// as a read-only list, in declaration order.
package enums;

import java.util.AbstractList;

public class EntryList extends AbstractList {
    private final Object[] entries;

    public EntryList(Object[] entries) {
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
