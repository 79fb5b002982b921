/*
 * Record command holding a record ref, a transaction ref and a payload. Only its type separates it
 * from ReplaceCommand, which has the same fields.
 */
package app.credentials;

public final class ImportLegacyCommand implements RecordCommand {
    public final String recordRef;
    public final String transactionRef;
    public final SecureRecordPayload payload;

    public ImportLegacyCommand(String recordRef, String transactionRef, SecureRecordPayload payload) {
        this.recordRef = recordRef;
        this.transactionRef = transactionRef;
        this.payload = payload;
    }

    @Override
    public final String getRecordRef() {
        return this.recordRef;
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
            return recordRef.equals(other.recordRef) && transactionRef.equals(other.transactionRef)
                    && payload.equals(other.payload);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = recordRef.hashCode();
        result = 31 * result + transactionRef.hashCode();
        result = 31 * result + payload.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Redacted because the payload holds the credential record.
        return "ImportLegacyCommandV1(<redacted>)";
    }
}
