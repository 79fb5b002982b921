/*
 * A timestamped journal entry as SortComparator orders it: only its time is read.
 */
package journal;

import java.time.Instant;

public final class JournalEntry {
    public final Instant timestamp;

    public JournalEntry(Instant timestamp) {
        this.timestamp = timestamp;
    }
}
