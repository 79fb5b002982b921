/*
 * Immutable record of one credential journal entry: seven public final fields set once by the
 * constructor, with equals and hashCode that take in every field and a toString that shows none of
 * them.
 */
package app.clearall;

import android.support.v4.media.d_2;

public final class CredentialJournalEntry {
   public final String transactionRef;
   public final String recordRef;
   public final String subjectRef;
   public final Mode operation;
   public final String payloadDigest;
   public final String createdAtUtc;
   public final Kind phase;

   public CredentialJournalEntry(String transactionRef, String recordRef, String subjectRef, Mode operation, String payloadDigest, String createdAtUtc, Kind phase) {
      this.transactionRef = transactionRef;
      this.recordRef = recordRef;
      this.subjectRef = subjectRef;
      this.operation = operation;
      this.payloadDigest = payloadDigest;
      this.createdAtUtc = createdAtUtc;
      this.phase = phase;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CredentialJournalEntry) {
            CredentialJournalEntry entry = (CredentialJournalEntry) other;
            // Strings are compared with equals, and operation and phase by identity; a null String
            // field here can throw NullPointerException, and hashCode calls hashCode directly on
            // phase, operation and transactionRef.
            if (this.transactionRef.equals(entry.transactionRef) && this.recordRef.equals(entry.recordRef) && this.subjectRef.equals(entry.subjectRef) && this.operation == entry.operation && this.payloadDigest.equals(entry.payloadDigest) && this.createdAtUtc.equals(entry.createdAtUtc) && this.phase == entry.phase) {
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
      return this.phase.hashCode() + d_2.g(d_2.g((this.operation.hashCode() + d_2.g(d_2.g(this.transactionRef.hashCode() * 31, 31, this.recordRef), 31, this.subjectRef)) * 31, 31, this.payloadDigest), 31, this.createdAtUtc);
   }

   @Override
   public final String toString() {
      // The fixed text keeps references, digest and timestamp out of logs and string
      // concatenation.
      return "CredentialJournalEntryV1(<redacted>)";
   }
}
