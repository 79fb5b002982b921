/*
 * A StoreState that records an operation reference, the ProcessIncarnation it belongs to and its
 * ClearAllPhase. Equality checks all three fields. Two states from different incarnations
 * therefore never compare equal, even when the operation and phase are the same.
 */
package app.clearall;

public final class PresentState2 implements StoreState {
    public final String operationRef;
    public final ProcessIncarnation processIncarnation;
    public final ClearAllPhase phase;

    public PresentState2(String operationRef, ProcessIncarnation processIncarnation, ClearAllPhase phase) {
        this.operationRef = operationRef;
        this.processIncarnation = processIncarnation;
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof PresentState2) == false) {
            return false;
        }
        PresentState2 other = (PresentState2) o;
        // equals tolerates null for the two references, but hashCode dereferences them and the
        // phase, so hashing needs all three to be non-null.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.operationRef, other.operationRef) || !kotlin.jvm.internal.Intrinsics.areEqual(this.processIncarnation, other.processIncarnation) || this.phase != other.phase) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Passes the incarnation's value string, not the ProcessIncarnation object, to the helper.
        return this.phase.hashCode() + android.support.v4.media.d_2.g(this.operationRef.hashCode() * 31, 31, this.processIncarnation.value);
    }

    @Override
    public final String toString() {
        // processIncarnation prints through its own toString, which hides the value.
        return "Present(operationRef=" + this.operationRef + ", processIncarnation=" + this.processIncarnation + ", phase=" + this.phase + ")";
    }
}
