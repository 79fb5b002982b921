/*
 * Value object that, for one variant string, names the metadata keys that must or may appear, the
 * credential fields and the secrets that must be present. All five fields take part in equals,
 * hashCode and toString. equals and hashCode dereference every field without a null check, so each
 * must be non-null.
 */
package app.credentials;

import java.util.Set;

public final class SourcePayloadPolicy {
  public final String variant;
  public final Set requiredMetadata;
  public final Set optionalMetadata;
  public final Set credentialFields;
  public final Set requiredSecrets;

  /**
   * The sets are stored by reference, so later changes to a caller's set alter this policy's
   * equality and hash.
   */
  public SourcePayloadPolicy(
      String variant,
      Set requiredMetadata,
      Set optionalMetadata,
      Set credentialFields,
      Set requiredSecrets) {
    this.variant = variant;
    this.requiredMetadata = requiredMetadata;
    this.optionalMetadata = optionalMetadata;
    this.credentialFields = credentialFields;
    this.requiredSecrets = requiredSecrets;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SourcePayloadPolicy) {
        SourcePayloadPolicy sourcePayloadPolicy = (SourcePayloadPolicy) obj;
        if (this.variant.equals(sourcePayloadPolicy.variant)
            && this.requiredMetadata.equals(sourcePayloadPolicy.requiredMetadata)
            && this.optionalMetadata.equals(sourcePayloadPolicy.optionalMetadata)
            && this.credentialFields.equals(sourcePayloadPolicy.credentialFields)
            && this.requiredSecrets.equals(sourcePayloadPolicy.requiredSecrets)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Uses the usual 31 chain in nested form, ((((variant*31 + required)*31 + optional)*31 +
   * credential)*31 + secrets), overflowing silently as int; set hashes ignore element order.
   */
  @Override
  public final int hashCode() {
    int hashCode = this.variant.hashCode();
    int hashCode2 = this.requiredMetadata.hashCode();
    return this.requiredSecrets.hashCode()
        + ((this.credentialFields.hashCode()
                + ((this.optionalMetadata.hashCode() + ((hashCode2 + (hashCode * 31)) * 31)) * 31))
            * 31);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("SourcePayloadPolicyV1(variant=");
    sb.append(this.variant);
    sb.append(", requiredMetadata=");
    sb.append(this.requiredMetadata);
    sb.append(", optionalMetadata=");
    sb.append(this.optionalMetadata);
    sb.append(", credentialFields=");
    sb.append(this.credentialFields);
    sb.append(", requiredSecrets=");
    sb.append(this.requiredSecrets);
    sb.append(")");
    return sb.toString();
  }
}
