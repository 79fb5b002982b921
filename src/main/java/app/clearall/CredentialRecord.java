/*
 * Holds one credential record as six string references and gives it value semantics. Two records
 * are equal when all six fields match, each compared with null allowed, and the hash combines the
 * same six fields in the same order. toString returns a fixed text that never includes any field,
 * so logging a record exposes none of its values.
 */
package app.clearall;

public final class CredentialRecord {
    public final String recordRef;
    public final String transactionRef;
    public final String sourceWireName;
    public final String canonicalOrigin;
    public final String secretRef;
    public final String payloadRef;

    public CredentialRecord(String recordRef, String transactionRef, String sourceWireName, String canonicalOrigin, String secretRef, String payloadRef) {
        this.recordRef = recordRef;
        this.transactionRef = transactionRef;
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
        this.secretRef = secretRef;
        this.payloadRef = payloadRef;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof CredentialRecord) == false) {
            return false;
        }
        CredentialRecord other = (CredentialRecord) o;
        // Fields are compared in declaration order, and null equals null; the first mismatch makes
        // the result false.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.recordRef, other.recordRef) || !kotlin.jvm.internal.Intrinsics.areEqual(this.transactionRef, other.transactionRef) || !kotlin.jvm.internal.Intrinsics.areEqual(this.sourceWireName, other.sourceWireName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.canonicalOrigin, other.canonicalOrigin) || !kotlin.jvm.internal.Intrinsics.areEqual(this.secretRef, other.secretRef) || !kotlin.jvm.internal.Intrinsics.areEqual(this.payloadRef, other.payloadRef)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String recordRef = this.recordRef;
        // A null field hashes as 0, and each running total is multiplied by 31 before the next
        // field is added. With every field null except payloadRef "a", the result is
        // "a".hashCode(), which is 97.
        int recordHash = (recordRef == null ? 0 : recordRef.hashCode()) * 31;
        String transactionRef = this.transactionRef;
        int transactionHash = (recordHash + (transactionRef == null ? 0 : transactionRef.hashCode())) * 31;
        String sourceWireName = this.sourceWireName;
        int wireNameHash = (transactionHash + (sourceWireName == null ? 0 : sourceWireName.hashCode())) * 31;
        String canonicalOrigin = this.canonicalOrigin;
        int originHash = (wireNameHash + (canonicalOrigin == null ? 0 : canonicalOrigin.hashCode())) * 31;
        String secretRef = this.secretRef;
        int secretHash = (originHash + (secretRef == null ? 0 : secretRef.hashCode())) * 31;
        String payloadRef = this.payloadRef;
        return secretHash + (payloadRef != null ? payloadRef.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text is fixed and independent of the fields, so equal and unequal records print the
        // same.
        return "CredentialRecordV1(<redacted>)";
    }
}
