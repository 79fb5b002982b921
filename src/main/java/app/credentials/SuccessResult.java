/*
 * Successful fetch from a source, holding the request id, HTTP status and raw list of readings.
 */
package app.credentials;

import java.util.List;

public final class SuccessResult implements OperationResult {
    public final String requestId;
    public final int statusCode;
    public final List readings;

    public SuccessResult(String requestId, int statusCode, List readings) {
        this.requestId = requestId;
        // statusCode is the 2xx HTTP status the readings came with, stored as given.
        this.statusCode = statusCode;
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
            return requestId.equals(other.requestId) && statusCode == other.statusCode
                    && readings.equals(other.readings);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = requestId.hashCode();
        result = 31 * result + statusCode;
        result = 31 * result + readings.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Reports only the number of readings, never their contents.
        return "Success(readings=" + readings.size() + ", redacted)";
    }
}
