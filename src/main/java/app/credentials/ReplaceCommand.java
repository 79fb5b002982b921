/*
 * Record command holding a record ref, a transaction ref and a payload; getRecordRef exposes the
 * ref through the RecordCommand type.
 */
package app.credentials;

public final class ReplaceCommand implements RecordCommand {
    public final String recordRef;
    public final String transactionRef;
    public final SecureRecordPayload payload;

    public ReplaceCommand(String recordRef, String transactionRef, SecureRecordPayload payload) {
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

        if (obj instanceof ReplaceCommand) {
            ReplaceCommand other = (ReplaceCommand) obj;

            // Equality needs the same class and equal fields, all three non-null, so an
            // ImportLegacyCommand with the same fields is not equal.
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
        // Hides all fields, since the payload includes the credential record.
        return "ReplaceCommandV1(<redacted>)";
    }
}
