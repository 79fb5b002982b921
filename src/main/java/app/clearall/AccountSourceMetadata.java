/*
 * Immutable value object describing an account-backed data source: a source kind, a required
 * account id and three optional strings, with the kind exposed through the LocalMetadata accessor.
 * Equality and hashing cover all five fields. Kind is compared by reference. accountId is compared
 * with equals, so it must be non-null. The three optional strings are compared null-safely.
 * toString prints a fixed placeholder, so no field value ever reaches logs or debug output.
 */
package app.clearall;

import util.ObjectUtils;

public final class AccountSourceMetadata implements LocalMetadata {
   public final SourceKind kind;
   public final String accountId;
   public final String displayName;
   public final String region;
   public final String serial;

   public AccountSourceMetadata(SourceKind kind, String accountId, String displayName, String region, String serial) {
      this.kind = kind;
      this.accountId = accountId;
      this.displayName = displayName;
      this.region = region;
      this.serial = serial;
   }

   @Override
   public final SourceKind kind() {
      return this.kind;
   }

   /**
    * Two instances are equal only when kind is the same reference and every string matches by
    * content; a null accountId on this side throws NullPointerException instead of returning
    * false.
    */
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label57: {
            if (other instanceof AccountSourceMetadata) {
               AccountSourceMetadata metadata = (AccountSourceMetadata)other;
               if (this.kind == metadata.kind
                  && this.accountId.equals(metadata.accountId)
                  && ObjectUtils.areEqual(this.displayName, metadata.displayName)
                  && ObjectUtils.areEqual(this.region, metadata.region)
                  && ObjectUtils.areEqual(this.serial, metadata.serial)) {
                  break label57;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Null optional strings contribute 0 before the next multiply by 31, so a null field and an
    * empty-hash field are treated alike in the hash but not in equals.
    */
   public final int hashCode() {
      int result = android.support.v4.media.d_2.g(this.kind.hashCode() * 31, 31, this.accountId);
      String displayName = this.displayName;
      result = (result + (displayName == null ? 0 : displayName.hashCode())) * 31;
      String region = this.region;
      result = (result + (region == null ? 0 : region.hashCode())) * 31;
      String serial = this.serial;
      return result + (serial != null ? serial.hashCode() : 0);
   }

   public final String toString() {
      // Returns the same text for every instance, so identifiers and names are never part of the
      // string.
      return "AccountSourceMetadataV1(<redacted>)";
   }
}
