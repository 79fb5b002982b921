/*
 * Record command holding an operation ref, a subject ref and a payload. Only its type separates it
 * from ReplaceCommand, which has the same fields.
 */
package app.credentials;

public final class ImportLegacyCommand implements RecordCommand {
    public final String operationRef;
    public final String subjectRef;
    public final SecureRecordPayload payload;

    public ImportLegacyCommand(String operationRef, String subjectRef, SecureRecordPayload payload) {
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

        if (obj instanceof ImportLegacyCommand) {
            ImportLegacyCommand other = (ImportLegacyCommand) obj;

            // Equality requires the same class, so an import and a replace with identical fields
            // are never equal. All three fields must be non-null here.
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
        // Redacted because the payload holds the credential record.
        return "ImportLegacyCommandV1(<redacted>)";
    }
}
