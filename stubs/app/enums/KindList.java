// Stands in for kotlin.enums.EnumEntries under the renamed name AppUtils uses; the same list as
// enums.EntryList, which the widget code names.
package app.enums;

public final class KindList extends enums.EntryList {
    public KindList(Object[] entries) {
        super(entries);
    }
}
