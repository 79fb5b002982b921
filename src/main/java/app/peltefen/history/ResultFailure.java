/*
 * Failure branch of the a_2 result type, carrying one ImportFailureReason. A null reason is
 * rejected in the constructor.
 */
package app.peltefen.history;

import android.support.v4.media.a_2;

public final class ResultFailure extends a_2 {
    public final ImportFailureReason failure;

    public ResultFailure(ImportFailureReason importFailureReason) {
        importFailureReason.getClass();
        this.failure = importFailureReason;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Enum constants are singletons, so comparing with == is enough.
            return (obj instanceof ResultFailure) && this.failure == ((ResultFailure) obj).failure;
        }
        return true;
    }

    public final int hashCode() {
        return this.failure.hashCode();
    }

    public final String toString() {
        return "Failure(failure=" + this.failure + ")";
    }
}
