// Renamed copy of kotlin.collections.EmptySet (Kotlin stdlib): the shared empty read-only set.
package collections;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class MutationKind extends AbstractSet {
    public static final MutationKind EMPTY = new MutationKind();

    private MutationKind() {
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
