/*
 * Failure outcome of a credential operation, carrying the request id, a failure kind and
 * whether the caller may retry.
 */
package app.credentials;

public final class FailureResult implements OperationResult {
    public final String requestId;
    public final CredentialFailureKind reason;
    public final boolean retryable;

    public FailureResult(String requestId, CredentialFailureKind reason, boolean retryable) {
        // Only requestId is checked, and a null throws here. reason may be passed as null, but
        // hashCode and toString then throw.
        requestId.getClass();
        this.requestId = requestId;
        this.reason = reason;
        this.retryable = retryable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof FailureResult) {
            FailureResult other = (FailureResult) obj;

            return kotlin.jvm.internal.Intrinsics.areEqual(requestId, other.requestId) && reason == other.reason
                    && retryable == other.retryable;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = requestId.hashCode();
        result = 31 * result + reason.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the retry flag changes the
        // hash.
        result = 31 * result + Boolean.hashCode(retryable);

        return result;
    }

    @Override
    public final String toString() {
        // Shows only the failure kind's wire name and leaves requestId out.
        return "Failure(" + reason.wireName + ", redacted)";
    }
}
