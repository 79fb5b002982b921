package app.clearall;

import android.support.v4.media.d_2;

/**
 * Value type. equals compares all seven fields, and hashCode combines the same seven, so equal
 * entries hash alike. Both dereference every field, so none may be null.
 */
public final class CredentialJournalEntry {
   public final String entryId;
   public final String operationRef;
   public final String subjectRef;
   public final Mode sourceKind;
   public final String payloadDigest;
   public final String createdAtUtc;
   public final Kind phase;

   public CredentialJournalEntry(String entryId, String operationRef, String subjectRef, Mode sourceKind, String payloadDigest, String createdAtUtc, Kind phase) {
      this.entryId = entryId;
      this.operationRef = operationRef;
      this.subjectRef = subjectRef;
      this.sourceKind = sourceKind;
      this.payloadDigest = payloadDigest;
      this.createdAtUtc = createdAtUtc;
      this.phase = phase;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CredentialJournalEntry) {
            CredentialJournalEntry entry = (CredentialJournalEntry) other;
            if (this.entryId.equals(entry.entryId) && this.operationRef.equals(entry.operationRef) && this.subjectRef.equals(entry.subjectRef) && this.sourceKind == entry.sourceKind && this.payloadDigest.equals(entry.payloadDigest) && this.createdAtUtc.equals(entry.createdAtUtc) && this.phase == entry.phase) {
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
      return this.phase.hashCode() + d_2.g(d_2.g((this.sourceKind.hashCode() + d_2.g(d_2.g(this.entryId.hashCode() * 31, 31, this.operationRef), 31, this.subjectRef)) * 31, 31, this.payloadDigest), 31, this.createdAtUtc);
   }

   @Override
   public final String toString() {
      // Prints no field values, which keeps refs and digests out of any text built from this
      // object.
      return "CredentialJournalEntryV1(<redacted>)";
   }
}
