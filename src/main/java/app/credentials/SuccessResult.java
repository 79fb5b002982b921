/*
 * Successful fetch from a source, holding the source ref, a count and the raw list of readings.
 */
package app.credentials;

import java.util.List;

public final class SuccessResult implements OperationResult {
    public final String sourceRef;
    public final int count;
    public final List readings;

    public SuccessResult(String sourceRef, int count, List readings) {
        this.sourceRef = sourceRef;
        // count is stored as given and never compared with readings.size(), so the two can differ.
        this.count = count;
        this.readings = readings;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof SuccessResult) {
            SuccessResult other = (SuccessResult) obj;

            // List equality compares elements in order, so the same readings in a different order
            // make two results unequal.
            return sourceRef.equals(other.sourceRef) && count == other.count
                    && readings.equals(other.readings);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = sourceRef.hashCode();
        result = 31 * result + count;
        result = 31 * result + readings.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Reports only the number of readings, never their contents.
        return "Success(readings=" + readings.size() + ", redacted)";
    }
}
