/*
 * Value object pairing a source wire name with its canonical origin. Both fields must be non-null
 * because equals and hashCode call methods on them directly.
 */
package app.credentials;

public final class CredentialRecordBinding {
    public final String sourceWireName;
    public final String canonicalOrigin;

    public CredentialRecordBinding(String sourceWireName, String canonicalOrigin) {
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof CredentialRecordBinding) {
            CredentialRecordBinding other = (CredentialRecordBinding) obj;

            return sourceWireName.equals(other.sourceWireName)
                    && canonicalOrigin.equals(other.canonicalOrigin);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = sourceWireName.hashCode();
        result = 31 * result + canonicalOrigin.hashCode();

        return result;
    }

    @Override
    public final String toString() {

        // Unlike the record and journal types, this text shows both fields in full, so the origin
        // appears wherever the binding is printed.
        return "CredentialRecordBindingV1(sourceWireName=" + sourceWireName
                + ", canonicalOrigin=" + canonicalOrigin + ")";
    }
}
