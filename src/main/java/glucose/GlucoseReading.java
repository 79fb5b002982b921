/*
 * A timestamped glucose value as SortComparator orders it: only its time is read.
 */
package glucose;

import java.time.Instant;

public final class GlucoseReading {
    public final Instant timestamp;

    public GlucoseReading(Instant timestamp) {
        this.timestamp = timestamp;
    }
}
