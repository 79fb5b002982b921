/*
 * Marks a blood glucose reading as stale. Two stale wrappers are equal exactly when their readings
 * are equal, and the hash is the reading's own hash.
 */
package app.glucose2;

public final class StaleReading implements Reading {
    public final BloodGlucoseReading reading;

    public StaleReading(BloodGlucoseReading reading) {
        this.reading = reading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StaleReading) && this.reading.equals(((StaleReading) obj).reading);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reading.hashCode();
    }

    @Override
    public final String toString() {
        return "Stale(reading=" + this.reading + ")";
    }
}
