/*
 * Receipt state recording that an operation ref is present and that native absence was verified;
 * the verified flag comes from the type and is not stored.
 */
package app.credentials;

import security.ReceiptState;

public final class PresentNativeAbsent implements ReceiptState {
    public final String operationRef;

    public PresentNativeAbsent(String operationRef) {
        operationRef.getClass();
        this.operationRef = operationRef;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof PresentNativeAbsent) {
            PresentNativeAbsent other = (PresentNativeAbsent) obj;

            return kotlin.jvm.internal.Intrinsics.areEqual(operationRef, other.operationRef);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = operationRef.hashCode();
        // Mixes in the hash of a constant true (1231), so the result is operationRef.hashCode() *
        // 31 + 1231. equals needs only operationRef, which keeps the two consistent.
        result = 31 * result + Boolean.hashCode(true);

        return result;
    }

    @Override
    public final String toString() {
        return "Present(operationRef=" + operationRef + ", nativeAbsenceVerified=true)";
    }
}
