/*
 * Immutable snapshot of a clear-all operation: its reference, current ClearAllPhase and flags for
 * terminal state and verified native absence. Equality, hashing and toString all take in every
 * field.
 */
package app.clearall;

public final class GlobalClearStatusV1 {
   public final String operationRef;
   public final ClearAllPhase phase;
   public final boolean terminal;
   public final boolean nativeAbsenceVerified;

   public GlobalClearStatusV1(String operationRef, ClearAllPhase phase, boolean terminal, boolean nativeAbsenceVerified) {
      // Only phase is null-checked; a null operationRef is accepted but makes equals and hashCode
      // throw NullPointerException.
      phase.getClass();
      this.operationRef = operationRef;
      this.phase = phase;
      this.terminal = terminal;
      this.nativeAbsenceVerified = nativeAbsenceVerified;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof GlobalClearStatusV1) {
            GlobalClearStatusV1 status = (GlobalClearStatusV1)other;
            if (this.operationRef.equals(status.operationRef) && this.phase == status.phase && this.terminal == status.terminal && this.nativeAbsenceVerified == status.nativeAbsenceVerified) {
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
      // Fields fold in declaration order with multiplier 31; for a terminal, unverified status
      // this is ((r*31 + p)*31 + 1231)*31 + 1237, where r and p are the reference and phase
      // hashes.
      return (
                   (
                         (
                               this.operationRef.hashCode() * 31 + this.phase.hashCode()
                            )
                            * 31
                         + Boolean.hashCode(this.terminal)
                      )
                      * 31
                   + Boolean.hashCode(this.nativeAbsenceVerified)
                )
                ;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("GlobalClearStatusV1(operationRef=");
      // Unlike the result types, this text includes the operation reference as is.
      builder.append(this.operationRef);
      builder.append(", phase=");
      builder.append(this.phase);
      builder.append(", terminal=");
      builder.append(this.terminal);
      builder.append(", nativeAbsenceVerified=");
      builder.append(this.nativeAbsenceVerified);
      builder.append(')');
      return builder.toString();
   }
}
