/*
 * Holds an immutable snapshot of one clear operation's progress, compared field by field so
 * snapshots with equal reference, phase and flags act as interchangeable map keys.
 */
package app.credentials;

public final class GlobalClearStatus {
    public final String operationRef;
    public final ClearPhase phase;
    public final boolean terminal;
    public final boolean nativeAbsenceVerified;

    public GlobalClearStatus(
            String operationRef, ClearPhase phase, boolean terminal, boolean nativeAbsenceVerified) {
        // phase must not be null
        phase.getClass();
        this.operationRef = operationRef;
        this.phase = phase;
        this.terminal = terminal;
        this.nativeAbsenceVerified = nativeAbsenceVerified;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalClearStatus)) {
            return false;
        }
        GlobalClearStatus other = (GlobalClearStatus) obj;
        // operationRef is dereferenced unchecked, so a null reference makes equals and hashCode
        // throw; phase is compared by identity with ==.
        return this.operationRef.equals(other.operationRef)
                && this.phase == other.phase
                && this.terminal == other.terminal
                && this.nativeAbsenceVerified == other.nativeAbsenceVerified;
    }

    @Override
    public final int hashCode() {
        // Folds fields in declaration order with the multiply-by-31 scheme, ((ref*31 + phase)*31 +
        // terminal)*31 + verified, letting int overflow wrap.
        return Boolean.hashCode(this.nativeAbsenceVerified)
                + ((Boolean.hashCode(this.terminal)
                + ((this.phase.hashCode() + this.operationRef.hashCode() * 31) * 31))
                * 31);
    }

    @Override
    public final String toString() {
        // The label reads GlobalClearStatusV1 rather than the class name.
        return "GlobalClearStatusV1(operationRef="
                + this.operationRef
                + ", phase="
                + this.phase
                + ", terminal="
                + this.terminal
                + ", nativeAbsenceVerified="
                + this.nativeAbsenceVerified
                + ")";
    }
}
