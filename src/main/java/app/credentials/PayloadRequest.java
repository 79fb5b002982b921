/*
 * Request pairing an operation ref and a subject ref with a SecureRecordPayload. All three fields
 * must be non-null because equals and hashCode call methods on them directly.
 */
package app.credentials;

public final class PayloadRequest {
    public final String operationRef;
    public final String subjectRef;
    public final SecureRecordPayload payload;

    public PayloadRequest(String operationRef, String subjectRef, SecureRecordPayload payload) {
        this.operationRef = operationRef;
        this.subjectRef = subjectRef;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof PayloadRequest) {
            PayloadRequest that = (PayloadRequest) other;

            return operationRef.equals(that.operationRef) && subjectRef.equals(that.subjectRef)
                    && payload.equals(that.payload);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = operationRef.hashCode();
        result = 31 * result + subjectRef.hashCode();
        result = 31 * result + payload.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // The refs appear in clear text, while the payload prints through its own toString, which
        // redacts its metadata and record.
        return "PayloadRequest(operationRef=" + operationRef + ", subjectRef=" + subjectRef + ", payload=" + payload + ")";
    }
}
