/*
 * Bundles LocalMetadata with an optional CredentialRecord. Equality requires equal metadata and
 * equal records, and two null records count as equal.
 */
package app.clearall;

public final class SecureRecordPayload {
    public final LocalMetadata metadata;
    public final CredentialRecord record;

    public SecureRecordPayload(LocalMetadata metadata, CredentialRecord record) {
        this.metadata = metadata;
        this.record = record;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof SecureRecordPayload)) {
                return false;
            }
            SecureRecordPayload other = (SecureRecordPayload) o;
            if (!this.metadata.equals(other.metadata) || !kotlin.jvm.internal.Intrinsics.areEqual(this.record, other.record)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // metadata must be non-null. A null record adds 0, so a payload without a record hashes as
        // its metadata hash times 31.
        int result = this.metadata.hashCode() * 31;
        CredentialRecord credentialRecord = this.record;
        return result + (credentialRecord == null ? 0 : credentialRecord.hashCode());
    }

    @Override
    public final String toString() {
        return "SecureRecordPayloadV1(<redacted>)";
    }
}
