// Stands in for the renamed Kotlin stdlib Iterator.asSequence and Sequence.toSet (kotlin.sequences.SequencesKt).
package sequences;

import java.util.Iterator;
import java.util.Set;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class JsonKeys {
    private JsonKeys() {
    }

    public static Sequence asSequence(Iterator iterator) {
        return SequencesKt.asSequence(iterator);
    }

    public static Set toSet(Sequence sequence) {
        return SequencesKt.toSet(sequence);
    }
}
