/*
 * Presents a CompactHashMap's values as a live collection. Queries read the map, additions are
 * refused, and each removal calls checkIsMutable and then removeAt, deleting a whole mapping.
 * Iteration uses MapIterator mode 2.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection {
    public final CompactHashMap map;

    public MapValuesView(CompactHashMap compactHashMap) {
        this.map = compactHashMap;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        CompactHashMap compactHashMap = this.map;
        compactHashMap.getClass();
        // Mode 2 makes MapIterator yield values.
        return new MapIterator(compactHashMap, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        CompactHashMap compactHashMap = this.map;
        compactHashMap.checkIsMutable();
        // At most one mapping is removed per call: with {a=1, b=1}, remove(1) drops one of them
        // and leaves a mapping to 1 behind.
        int iG = compactHashMap.indexOfValue(obj);
        if (iG < 0) {
            return false;
        }
        compactHashMap.removeAt(iG);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        // Unlike remove, this walks the whole view and deletes every mapping whose value is in the
        // collection, duplicates included.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        // Duplicate values each count, so the size always equals the map's count.
        return this.map.count;
    }
}
