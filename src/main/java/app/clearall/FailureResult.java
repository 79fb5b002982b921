/*
 * Wraps a single WireStatus as a failure value. Two results are equal exactly when they carry the
 * same status constant, and the hash is that constant's hash.
 */
package app.clearall;

public final class FailureResult {
    public final WireStatus status;

    public FailureResult(WireStatus status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FailureResult)) {
                return false;
            }
            FailureResult other = (FailureResult) obj;
            // Enum constants are singletons, so reference comparison is enough.
            if (this.status != other.status) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.status.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(status=" + this.status + ")";
    }
}
