/*
 * Record command holding an operation ref, a subject ref and a payload; getRecordRef exposes the
 * operation ref through the RecordCommand type.
 */
package app.credentials;

public final class ReplaceCommand implements RecordCommand {
    public final String operationRef;
    public final String subjectRef;
    public final SecureRecordPayload payload;

    public ReplaceCommand(String operationRef, String subjectRef, SecureRecordPayload payload) {
        this.operationRef = operationRef;
        this.subjectRef = subjectRef;
        this.payload = payload;
    }

    @Override
    public final String getRecordRef() {
        return this.operationRef;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ReplaceCommand) {
            ReplaceCommand other = (ReplaceCommand) obj;

            // Equality needs the same class and equal fields, all three non-null, so an
            // ImportLegacyCommand with the same fields is not equal.
            return operationRef.equals(other.operationRef) && subjectRef.equals(other.subjectRef)
                    && payload.equals(other.payload);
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
        // Hides all fields, since the payload includes the credential record.
        return "ReplaceCommandV1(<redacted>)";
    }
}
