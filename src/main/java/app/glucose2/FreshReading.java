/*
 * Marks a blood glucose reading as fresh. Equality and hash depend only on the wrapped reading,
 * and a Fresh is never equal to a Stale that holds the same reading.
 */
package app.glucose2;

public final class FreshReading implements Reading {
    public final BloodGlucoseReading reading;

    public FreshReading(BloodGlucoseReading reading) {
        this.reading = reading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof FreshReading) && this.reading.equals(((FreshReading) obj).reading);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reading.hashCode();
    }

    @Override
    public final String toString() {
        return "Fresh(reading=" + this.reading + ")";
    }
}
