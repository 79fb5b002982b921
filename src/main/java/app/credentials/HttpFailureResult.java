/*
 * HTTP-level failure outcome for a request, holding a status code, a source failure kind and a
 * retry flag.
 */
package app.credentials;

public final class HttpFailureResult implements OperationResult {
    public final String requestId;
    public final int statusCode;
    public final SourceFailureKind kind;
    public final boolean retryable;

    public HttpFailureResult(String requestId, int statusCode, SourceFailureKind kind, boolean retryable) {
        // There are no null checks here. requestId and kind must be non-null because equals,
        // hashCode and toString dereference them.
        this.requestId = requestId;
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

            return requestId.equals(other.requestId) && statusCode == other.statusCode
                    && kind == other.kind && retryable == other.retryable;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = requestId.hashCode();
        // The raw status code is added into the hash; for example, 503 adds 503 after the previous
        // value is multiplied by 31.
        result = 31 * result + statusCode;
        result = 31 * result + kind.hashCode();
        result = 31 * result + Boolean.hashCode(retryable);

        return result;
    }

    @Override
    public final String toString() {
        // The status code and requestId are left out of the text, and only the kind's wire
        // name appears.
        return "HttpFailure(" + kind.wireName + ", redacted)";
    }
}
