/*
 * Describes what a payload variant must and may contain: a variant name plus four sets, namely
 * required metadata, optional metadata, credential fields and required secrets. It has no logic
 * beyond value equality, a hash and a toString that shows every field. The constructor keeps the
 * caller's set references without copying them.
 */
package app.clearall;

import java.util.Set;

public final class SourcePayloadPolicy {
    public final String variant;
    public final Set requiredMetadata;
    public final Set optionalMetadata;
    public final Set credentialFields;
    public final Set requiredSecrets;

    public SourcePayloadPolicy(String variant, Set requiredMetadata, Set optionalMetadata, Set credentialFields, Set requiredSecrets) {
        this.variant = variant;
        this.requiredMetadata = requiredMetadata;
        this.optionalMetadata = optionalMetadata;
        this.credentialFields = credentialFields;
        this.requiredSecrets = requiredSecrets;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof SourcePayloadPolicy) == false) {
            return false;
        }
        SourcePayloadPolicy other = (SourcePayloadPolicy) o;
        // Set equality compares contents, so policies built from different set implementations
        // that hold the same elements compare equal.
        if (!this.variant.equals(other.variant) || !this.requiredMetadata.equals(other.requiredMetadata) || !this.optionalMetadata.equals(other.optionalMetadata) || !this.credentialFields.equals(other.credentialFields) || !this.requiredSecrets.equals(other.requiredSecrets)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes in declaration order, multiplying by 31 between fields. The result
        // is variant*31^4 + requiredMetadata*31^3 + optionalMetadata*31^2 + credentialFields*31 +
        // requiredSecrets, with int overflow wrapping.
        return this.requiredSecrets.hashCode() + ((this.credentialFields.hashCode() + ((this.optionalMetadata.hashCode() + ((this.requiredMetadata.hashCode() + (this.variant.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Unlike most types here, this prints every field, using the sets' own toString.
        return "SourcePayloadPolicyV1(variant=" + this.variant + ", requiredMetadata=" + this.requiredMetadata + ", optionalMetadata=" + this.optionalMetadata + ", credentialFields=" + this.credentialFields + ", requiredSecrets=" + this.requiredSecrets + ")";
    }
}
