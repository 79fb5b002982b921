/*
 * Carries a SecureRecordPayload together with the operation reference and the subject reference it
 * is for. All three fields take part in equality and hash.
 */
package app.clearall;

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
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof PayloadRequest) == false) {
            return false;
        }
        PayloadRequest other = (PayloadRequest) o;
        // Every field is dereferenced, so none may be null when requests are compared.
        if (!this.operationRef.equals(other.operationRef) || !this.subjectRef.equals(other.subjectRef) || !this.payload.equals(other.payload)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.payload.hashCode() + android.support.v4.media.d_2.g(this.operationRef.hashCode() * 31, 31, this.subjectRef);
    }

    @Override
    public final String toString() {
        // Unlike the command types, this text includes both references. It appends the payload's
        // own toString, which for SecureRecordPayload is a fixed redacted string.
        return "PayloadRequest(operationRef=" + this.operationRef + ", subjectRef=" + this.subjectRef + ", payload=" + this.payload + ")";
    }
}
