// Stands in for the Kotlin stdlib iterator over EnumEntries under the renamed name AppUtils uses;
// the same iterator as collections.IndexIterator, which the widget code names.
package app.collections;

import java.util.List;

public final class IndexedIterator extends collections.IndexIterator {
    public IndexedIterator(int index, List list) {
        super(index, list);
    }
}
