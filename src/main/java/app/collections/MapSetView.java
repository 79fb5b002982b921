/*
 * Presents a CompactHashMap as a live set of entries or of keys, depending on kind, reading and
 * changing the map directly rather than holding a copy. Lookups go through the map's indexOfKey
 * and valuesArray, and removals call checkIsMutable and then removeAt. Both kinds refuse
 * additions. Bulk removes and retains reuse AbstractSet's loops over this view, and iteration
 * hands MapIterator mode 0 for entries or 1 for keys.
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util.ObjectUtils;

// kind 0 views the map's entries, any other kind its keys.
public final class MapSetView extends AbstractSet implements Set {
    public final int kind;
    /**
     * Backing map; the constructor stores the reference it is given, so every call sees the map's
     * current contents.
     */
    public final CompactHashMap map;

    public MapSetView(CompactHashMap compactHashMap, int i) {
        this.kind = i;
        this.map = compactHashMap;
    }

    @Override
    public final boolean add(Object obj) {
        // With kind 0 the argument is cast before the refusal. A non-entry therefore fails with
        // ClassCastException, and null fails with NullPointerException from getClass, instead of
        // UnsupportedOperationException.
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                // A null collection fails with NullPointerException before the
                // unsupported-operation error.
                collection.getClass();
                throw new UnsupportedOperationException();
            default:
                collection.getClass();
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry matches only when its key is present and the value stored at that key's slot
        // equals the entry's value under ObjectUtils.areEqual. For example, map {a=1} contains
        // entry a=1 but not a=2. Anything that is not a Map.Entry is reported absent.
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                CompactHashMap compactHashMap = this.map;
                compactHashMap.getClass();
                int iF = compactHashMap.indexOfKey(entry.getKey());
                if (iF < 0) {
                    return false;
                }
                // Values live in valuesArray at the same index that indexOfKey returns for their
                // key.
                Object[] objArr = compactHashMap.valuesArray;
                objArr.getClass();
                return ObjectUtils.areEqual(objArr[iF], entry.getValue());
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                // Entries are checked in bulk by the map's containsAllEntries. Keys fall back to
                // AbstractSet, which calls contains once per element.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        // Mode 0 yields entries and mode 1 yields keys; MapValuesView uses mode 2 for values.
        switch (this.kind) {
            case 0:
                CompactHashMap compactHashMap = this.map;
                compactHashMap.getClass();
                return new MapIterator(compactHashMap, 0);
            default:
                CompactHashMap compactHashMap2 = this.map;
                compactHashMap2.getClass();
                return new MapIterator(compactHashMap2, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                CompactHashMap compactHashMap = this.map;
                compactHashMap.getClass();
                // checkIsMutable runs before the lookup, so whatever it enforces applies even when
                // nothing would be removed.
                compactHashMap.checkIsMutable();
                int iF = compactHashMap.indexOfKey(entry.getKey());
                if (iF < 0) {
                    return false;
                }
                Object[] objArr = compactHashMap.valuesArray;
                objArr.getClass();
                // The value must match too: with map {a=1}, removing entry a=2 leaves the map
                // unchanged and returns false.
                if (!ObjectUtils.areEqual(objArr[iF], entry.getValue())) {
                    return false;
                }
                compactHashMap.removeAt(iF);
                return true;
            default:
                CompactHashMap compactHashMap2 = this.map;
                compactHashMap2.checkIsMutable();
                int iF2 = compactHashMap2.indexOfKey(obj);
                if (iF2 < 0) {
                    return false;
                }
                compactHashMap2.removeAt(iF2);
                return true;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                this.map.checkIsMutable();
                // AbstractSet.removeAll either calls this view's remove for each element of the
                // collection or removes through this view's iterator, depending on which is
                // larger. Either path deletes mappings from the map.
                return super.removeAll(collection);
            default:
                collection.getClass();
                this.map.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                collection.getClass();
                this.map.checkIsMutable();
                // AbstractCollection.retainAll walks this view and drops each element the
                // collection lacks through the MapIterator's remove.
                return super.retainAll(collection);
            default:
                collection.getClass();
                this.map.checkIsMutable();
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Both kinds report the map's count, since each key has exactly one entry.
                return this.map.count;
            default:
                return this.map.count;
        }
    }
}
