/*
 * Holds one WireStatus as a value object: equality needs the identical status reference, and the
 * hash and text form are taken from that status alone.
 */
package app.clearall;

public final class FailedResult {

    public final WireStatus status;

    public FailedResult(WireStatus status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other
            || other instanceof FailedResult
                && status == ((FailedResult) other).status;
    }

    @Override
    public final int hashCode() {
        return status.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(status=" + status + ")";
    }
}
