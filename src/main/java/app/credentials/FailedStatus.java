/*
 * Wraps a SyncStatus to mark a failed sync. The status must be non-null for hashCode and is
 * compared with ==.
 */
package app.credentials;

public final class FailedStatus {
    public final SyncStatus status;

    public FailedStatus(SyncStatus status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof FailedStatus) {
            FailedStatus other = (FailedStatus) obj;

            return status == other.status;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return status.hashCode();
    }

    @Override
    public final String toString() {

        // Prints the status in full, unlike the redacted credential types.
        return "Failed(status=" + status + ")";
    }
}
