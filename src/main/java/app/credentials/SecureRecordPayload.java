/*
 * Pairs source metadata with an optional credential record. metadata is required by equals and
 * hashCode, while record may be null.
 */
package app.credentials;

public final class SecureRecordPayload {
    public final SourceProvider metadata;
    public final CredentialRecord record;

    public SecureRecordPayload(SourceProvider metadata, CredentialRecord record) {
        this.metadata = metadata;
        this.record = record;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof SecureRecordPayload) {
            SecureRecordPayload that = (SecureRecordPayload) other;

            return metadata.equals(that.metadata) && kotlin.jvm.internal.Intrinsics.areEqual(record, that.record);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = metadata.hashCode();
        // A null record adds 0, consistent with equals treating two null records as equal.
        result = 31 * result + (record == null ? 0 : record.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Redacted so no part of the metadata or record surfaces through string conversion.
        return "SecureRecordPayloadV1(<redacted>)";
    }
}
