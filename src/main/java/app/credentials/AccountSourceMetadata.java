/*
 * Immutable record of one account under a SourceKind, holding its id, label, token and secret,
 * and exposing the variant through SourceProvider. All five fields take part in equals and
 * hashCode, while toString prints a fixed placeholder so no field, token and secret included,
 * reaches logs.
 */
package app.credentials;

import security.SourceKind;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSourceMetadata implements SourceProvider {
  public final SourceKind variant;
  public final String accountId;
  public final String label;
  public final String token;
  public final String secret;

  public AccountSourceMetadata(
      SourceKind variant, String accountId, String label, String token, String secret) {
    this.variant = variant;
    this.accountId = accountId;
    this.label = label;
    this.token = token;
    this.secret = secret;
  }

  @Override
  public final SourceKind getSource() {
    return this.variant;
  }

  /**
   * The variant is compared by identity and accountId with equals, so a null accountId throws
   * here; label, token and secret go through Intrinsics.areEqual.
   */
  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof AccountSourceMetadata) {
        AccountSourceMetadata accountSourceMetadata = (AccountSourceMetadata) obj;
        if (this.variant == accountSourceMetadata.variant
            && this.accountId.equals(accountSourceMetadata.accountId)
            && Intrinsics.areEqual(this.label, accountSourceMetadata.label)
            && Intrinsics.areEqual(this.token, accountSourceMetadata.token)
            && Intrinsics.areEqual(this.secret, accountSourceMetadata.secret)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * A null label, token or secret adds 0 before the next multiply by 31, so records that differ
   * only in which of these is null can collide.
   */
  @Override
  public final int hashCode() {
    SourceKind variant = this.variant;
    int result = android.support.v4.media.d_2.g(variant.hashCode() * 31, 31, this.accountId);
    String label = this.label;
    int hashCode = (result + (label == null ? 0 : label.hashCode())) * 31;
    String token = this.token;
    int hashCode2 = (hashCode + (token == null ? 0 : token.hashCode())) * 31;
    String secret = this.secret;
    return hashCode2 + (secret != null ? secret.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return "AccountSourceMetadataV1(<redacted>)";
  }
}
