/*
 * Immutable reading of an integer glucose value in mg/dL, with a trend string and a measuredAt
 * timestamp string. ResponseMapper copies these fields into each reading map.
 */
package app.credentials;

/** One glucose reading from a fetch response. */
public final class NightscoutReading {

    public final int glucoseMgDl;

    public final String trend;

    public final String measuredAt;

    public NightscoutReading(int glucoseMgDl, String trend, String measuredAt) {
        this.glucoseMgDl = glucoseMgDl;
        this.trend = trend;
        this.measuredAt = measuredAt;
    }

    @Override
    public final String toString() {
        return "NightscoutReadingV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NightscoutReading)) {
            return false;
        }
        NightscoutReading nightscoutReading = (NightscoutReading) other;

        // Every field takes part in equality. trend and measuredAt must be non-null, because
        // equals and hashCode call methods on them.
        if (glucoseMgDl != nightscoutReading.glucoseMgDl) {
            return false;
        }

        if (!trend.equals(nightscoutReading.trend)) {
            return false;
        }

        return measuredAt.equals(nightscoutReading.measuredAt);
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a reading of 120 starts the hash at 120.
        int result = Integer.hashCode(glucoseMgDl);
        result = (31 * result) + trend.hashCode();
        return (31 * result) + measuredAt.hashCode();
    }
}
