/*
 * ClearState that holds a single operationRef; equality and hashing depend on that field alone,
 * while nativeAbsenceVerified appears only as fixed text in toString.
 */
package app.clearall;

import android.support.v4.media.d_2;
import objects.ObjectUtils;

public final class PresentState implements ClearState {
   public final String operationRef;

   public PresentState(String operationRef) {
      this.operationRef = operationRef;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof PresentState) {
         PresentState state = (PresentState) other;
         if (ObjectUtils.areEqual(this.operationRef, state.operationRef)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode(true) is a constant term; operationRef is dereferenced here, so a null
      // value throws even though equals compares through ObjectUtils.areEqual.
      return Boolean.hashCode(true) + this.operationRef.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return d_2.k("Present(operationRef=", this.operationRef, ", nativeAbsenceVerified=true)");
   }
}
