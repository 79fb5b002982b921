/*
 * A timestamped glucose value as SortComparator orders it: only its time is read.
 */
package glucose;

import java.time.Instant;

public final class GlucoseEvent {
    public final Instant timestamp;

    public GlucoseEvent(Instant timestamp) {
        this.timestamp = timestamp;
    }
}
