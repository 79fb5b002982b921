/*
 * Wraps an operation reference as a clear-all command whose equality and hash rest only on that
 * reference, while toString never prints it.
 */
package app.clearall;

public final class ClearAllCommandV1 implements ClearAllCommand {
   public final String operationRef;

   public ClearAllCommandV1(String operationRef) {
      // A null reference is not rejected here, so equals and hashCode on such a command throw
      // NullPointerException.
      this.operationRef = operationRef;
   }

   @Override
   public final String getOperationRef() {
      return this.operationRef;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ClearAllCommandV1) {
            ClearAllCommandV1 command = (ClearAllCommandV1)other;
            if (this.operationRef.equals(command.operationRef)) {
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
      return this.operationRef.hashCode();
   }

   @Override
   public final String toString() {
      return "ClearAllCommandV1(<redacted>)";
   }
}
