/*
 * HTTP-level failure outcome for a transaction, holding a status code, a source failure kind and a
 * retry flag.
 */
package app.credentials;

public final class HttpFailureResult implements OperationResult {
    public final String transactionRef;
    public final int statusCode;
    public final SourceFailureKind kind;
    public final boolean retryable;

    public HttpFailureResult(String transactionRef, int statusCode, SourceFailureKind kind, boolean retryable) {
        // There are no null checks here. transactionRef and kind must be non-null because equals,
        // hashCode and toString dereference them.
        this.transactionRef = transactionRef;
        this.statusCode = statusCode;
        this.kind = kind;
        this.retryable = retryable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof HttpFailureResult) {
            HttpFailureResult other = (HttpFailureResult) obj;

            return transactionRef.equals(other.transactionRef) && statusCode == other.statusCode
                    && kind == other.kind && retryable == other.retryable;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = transactionRef.hashCode();
        // The raw status code is added into the hash; for example, 503 adds 503 after the previous
        // value is multiplied by 31.
        result = 31 * result + statusCode;
        result = 31 * result + kind.hashCode();
        result = 31 * result + Boolean.hashCode(retryable);

        return result;
    }

    @Override
    public final String toString() {
        // The status code and transactionRef are left out of the text, and only the kind's wire
        // name appears.
        return "HttpFailure(" + kind.wireName + ", redacted)";
    }
}
