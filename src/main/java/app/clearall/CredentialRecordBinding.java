/*
 * Pairs a source wire name with a canonical origin as a value: equality and hash use both fields,
 * and toString prints both in full.
 */
package app.clearall;

public final class CredentialRecordBinding {
    public final String sourceWireName;
    public final String canonicalOrigin;

    public CredentialRecordBinding(String sourceWireName, String canonicalOrigin) {
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof CredentialRecordBinding) == false) {
            return false;
        }
        CredentialRecordBinding other = (CredentialRecordBinding) o;
        // Both fields must be non-null, because they are dereferenced directly here and in
        // hashCode.
        if (!this.sourceWireName.equals(other.sourceWireName) || !this.canonicalOrigin.equals(other.canonicalOrigin)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes sourceWireName's hash times 31 plus canonicalOrigin's hash. For example, "a"
        // and "b" give 97*31+98 = 3105.
        return this.canonicalOrigin.hashCode() + (this.sourceWireName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CredentialRecordBindingV1(sourceWireName=" + this.sourceWireName + ", canonicalOrigin=" + this.canonicalOrigin + ")";
    }
}
