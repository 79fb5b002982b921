/*
 * Holds one stored credential: record, transaction and subject refs, source wire name, canonical
 * origin, device ref and the secret itself. Any field may be null, and equality, hashing and
 * toString all tolerate that. The secret is part of the record's identity but is never printed.
 */
package app.credentials;

public final class CredentialRecord {
    public final String recordRef;
    public final String transactionRef;
    public final String subjectRef;
    public final String sourceWireName;
    public final String canonicalOrigin;
    public final String deviceRef;
    public final String secret;

    public CredentialRecord(String recordRef, String transactionRef, String subjectRef,
                            String sourceWireName, String canonicalOrigin, String deviceRef, String secret) {
        // No validation happens here, so callers decide which fields are required.
        this.recordRef = recordRef;
        this.transactionRef = transactionRef;
        this.subjectRef = subjectRef;
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
        this.deviceRef = deviceRef;
        this.secret = secret;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CredentialRecord)) {
            return false;
        }

        CredentialRecord that = (CredentialRecord) other;

        // Every field, including secret, takes part in equality through a null-safe comparison, so
        // two records with the same refs but different secrets are unequal.
        return kotlin.jvm.internal.Intrinsics.areEqual(recordRef, that.recordRef)
                && kotlin.jvm.internal.Intrinsics.areEqual(transactionRef, that.transactionRef)
                && kotlin.jvm.internal.Intrinsics.areEqual(subjectRef, that.subjectRef)
                && kotlin.jvm.internal.Intrinsics.areEqual(sourceWireName, that.sourceWireName)
                && kotlin.jvm.internal.Intrinsics.areEqual(canonicalOrigin, that.canonicalOrigin)
                && kotlin.jvm.internal.Intrinsics.areEqual(deviceRef, that.deviceRef)
                && kotlin.jvm.internal.Intrinsics.areEqual(secret, that.secret);
    }

    @Override
    public final int hashCode() {
        // Null fields contribute 0, so a record whose fields are all null hashes to 0. The hash
        // still depends on the secret's hash.
        int result = recordRef == null ? 0 : recordRef.hashCode();
        result = result * 31 + (transactionRef == null ? 0 : transactionRef.hashCode());
        result = result * 31 + (subjectRef == null ? 0 : subjectRef.hashCode());
        result = result * 31 + (sourceWireName == null ? 0 : sourceWireName.hashCode());
        result = result * 31 + (canonicalOrigin == null ? 0 : canonicalOrigin.hashCode());
        result = result * 31 + (deviceRef == null ? 0 : deviceRef.hashCode());
        result = result * 31 + (secret == null ? 0 : secret.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Redacts everything, which keeps the secret and refs out of logs and exception messages.
        return "CredentialRecordV1(<redacted>)";
    }
}
