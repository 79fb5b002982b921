/*
 * Results reported by clear-all requests and runs, each with a short label.
 */
package app.clearall;

public enum CleanupOutcome {
   CLEANUP_INCOMPLETE("cleanupIncomplete"),
   OPERATION_CONFLICT("operationConflict"),
   ACKNOWLEDGED("ok");

   public final String label;

   CleanupOutcome(String label) {
      this.label = label;
   }
}
