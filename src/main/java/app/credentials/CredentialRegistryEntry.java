/*
 * Registry value linking a source wire name to its record ref and transaction ref. ReconcileTask
 * looks entries up by source wire name, verifies the file recordRef + ".sealed" for each, and
 * keeps only sealed files whose base name is a registry recordRef.
 */
package app.credentials;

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
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CredentialRegistryEntry) {
            CredentialRegistryEntry other = (CredentialRegistryEntry) obj;

            // All three strings are dereferenced without null checks, so they must be non-null for
            // equals and hashCode.
            return recordRef.equals(other.recordRef) && transactionRef.equals(other.transactionRef)
                    && sourceWireName.equals(other.sourceWireName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = recordRef.hashCode();
        result = 31 * result + transactionRef.hashCode();
        result = 31 * result + sourceWireName.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        // Unlike the record types, this text prints all three fields in full.
        StringBuilder builder = new StringBuilder();
        builder.append("CredentialRegistryEntryV2(");
        builder.append("recordRef=").append(recordRef).append(", transactionRef=")
                .append(transactionRef).append(", sourceWireName=");
        builder.append(sourceWireName).append(')');
        return builder.toString();
    }
}
