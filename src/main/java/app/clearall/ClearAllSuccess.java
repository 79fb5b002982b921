/*
 * Success result pairing an operation reference and sequence number with a list of readings;
 * equality and hash cover all three, while toString shows only the reading count.
 */
package app.clearall;

import java.util.List;

public final class ClearAllSuccess implements ClearAllResult {
   public final String operationRef;
   public final int sequence;
   public final List readings;

   public ClearAllSuccess(String operationRef, int sequence, List readings) {
      this.operationRef = operationRef;
      this.sequence = sequence;
      this.readings = readings;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ClearAllSuccess) {
            ClearAllSuccess success = (ClearAllSuccess)other;
            // operationRef and readings are dereferenced directly, so nulls there throw
            // NullPointerException in equals or hashCode.
            if (this.operationRef.equals(success.operationRef) && this.sequence == success.sequence && this.readings.equals(success.readings)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return (this.operationRef.hashCode() * 31 + this.sequence) * 31 + this.readings.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Success(readings=");
      // Three readings, for example, print as Success(readings=3, redacted).
      builder.append(this.readings.size());
      builder.append(", redacted)");
      return builder.toString();
   }
}
