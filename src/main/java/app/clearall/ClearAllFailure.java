/*
 * Failure result for a clear-all operation, holding the reference, an ErrorCode reason and a
 * retryable flag, with toString printing only the reason code.
 */
package app.clearall;

import z3.ObjectUtils;

public final class ClearAllFailure implements ClearAllResult {
   public final String operationRef;
   public final ErrorCode reason;
   public final boolean retryable;

   public ClearAllFailure(String operationRef, ErrorCode reason, boolean retryable) {
      // getClass makes a null reference fail with NullPointerException at construction.
      operationRef.getClass();
      this.operationRef = operationRef;
      this.reason = reason;
      this.retryable = retryable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ClearAllFailure) {
            ClearAllFailure failure = (ClearAllFailure)other;
            if (ObjectUtils.areEqual(this.operationRef, failure.operationRef) && this.reason == failure.reason && this.retryable == failure.retryable) {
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
      // Reference, reason and flag fold with multiplier 31, e.g. (r*31 + e)*31 + 1231 for a
      // retryable failure, since Boolean.hashCode(true) is 1231.
      return (this.operationRef.hashCode() * 31 + this.reason.hashCode()) * 31
            + Boolean.hashCode(this.retryable)
         ;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Failure(");
      builder.append(this.reason.code);
      builder.append(", redacted)");
      return builder.toString();
   }
}
