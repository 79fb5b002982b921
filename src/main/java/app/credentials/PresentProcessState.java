/*
 * Process state saying an operation is present within a given process incarnation and clear phase.
 * All three fields are required and checked on construction.
 */
package app.credentials;

public final class PresentProcessState implements ProcessState {
    public final String operationRef;
    public final ProcessIncarnation processIncarnation;
    public final ClearPhase phase;

    public PresentProcessState(String operationRef, ProcessIncarnation processIncarnation, ClearPhase phase) {
        // Each getClass() call throws NullPointerException on null, so a partly filled state
        // cannot be created.
        operationRef.getClass();
        processIncarnation.getClass();
        phase.getClass();
        this.operationRef = operationRef;
        this.processIncarnation = processIncarnation;
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof PresentProcessState) {
            PresentProcessState other = (PresentProcessState) obj;

            return kotlin.jvm.internal.Intrinsics.areEqual(operationRef, other.operationRef)
                    && kotlin.jvm.internal.Intrinsics.areEqual(processIncarnation, other.processIncarnation)
                    && phase == other.phase;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = operationRef.hashCode();
        // Uses the incarnation's value hash, which equals ProcessIncarnation.hashCode(), so the
        // hash stays consistent with equals comparing incarnations.
        result = 31 * result + processIncarnation.value.hashCode();
        result = 31 * result + phase.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // The incarnation prints through its own redacted toString, so its value does not appear
        // here, but operationRef and phase do.
        return "Present(operationRef=" + operationRef + ", processIncarnation=" + processIncarnation + ", phase=" + phase + ")";
    }
}
