/*
 * A registry row that ties a record reference to a transaction reference and a source wire name.
 * Equality and hash cover all three fields, and toString prints them in full.
 */
package app.clearall;

public final class CredentialRegistryEntry {
    public final String recordRef;
    public final String transactionRef;
    public final String sourceWireName;

    public CredentialRegistryEntry(String recordRef, String transactionRef, String sourceWireName) {
        this.recordRef = recordRef;
        this.transactionRef = transactionRef;
        this.sourceWireName = sourceWireName;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity short-circuits to true. Otherwise all three fields must be equal, and each is
        // assumed non-null because it is dereferenced.
        if (this != o) {
            if (!(o instanceof CredentialRegistryEntry)) {
                return false;
            }
            CredentialRegistryEntry other = (CredentialRegistryEntry) o;
            if (!this.recordRef.equals(other.recordRef) || !this.transactionRef.equals(other.transactionRef) || !this.sourceWireName.equals(other.sourceWireName)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Passes the recordRef hash times 31, the multiplier 31 and transactionRef to
        // android.support.v4.media.d_2.g, then adds sourceWireName's hash to the result.
        return this.sourceWireName.hashCode() + android.support.v4.media.d_2.g(this.recordRef.hashCode() * 31, 31, this.transactionRef);
    }

    @Override
    public final String toString() {
        return "CredentialRegistryEntryV2(recordRef=" + this.recordRef + ", transactionRef=" + this.transactionRef + ", sourceWireName=" + this.sourceWireName + ")";
    }
}
