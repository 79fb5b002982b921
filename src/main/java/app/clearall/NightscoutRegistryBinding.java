/*
 * Value object linking a subject reference to a credential reference and a source wire name;
 * RecordDecoder builds one for each Nightscout registry entry it reads. All three fields take part
 * in equals and hashCode. Each field is dereferenced directly, so none may be null.
 */
package app.clearall;

public final class NightscoutRegistryBinding {
   public final String subjectRef;
   public final String credentialRef;
   public final String sourceWireName;

   public NightscoutRegistryBinding(String subjectRef, String credentialRef, String sourceWireName) {
      this.subjectRef = subjectRef;
      this.credentialRef = credentialRef;
      this.sourceWireName = sourceWireName;
   }

   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label41: {
            if (other instanceof NightscoutRegistryBinding) {
               NightscoutRegistryBinding binding = (NightscoutRegistryBinding)other;
               if (this.subjectRef.equals(binding.subjectRef)
                  && this.credentialRef.equals(binding.credentialRef)
                  && this.sourceWireName.equals(binding.sourceWireName)) {
                  break label41;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   public final int hashCode() {
      return this.sourceWireName.hashCode() + android.support.v4.media.d_2.g(this.subjectRef.hashCode() * 31, 31, this.credentialRef);
   }

   public final String toString() {
      // Unlike the other value types here, toString prints every field in full.
      return "NightscoutRegistryBindingV2(subjectRef=" + this.subjectRef + ", credentialRef=" + this.credentialRef + ", sourceWireName=" + this.sourceWireName + ")";
   }
}
