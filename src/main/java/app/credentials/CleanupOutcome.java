/*
 * Three cleanup outcomes, each with its wire string; ACKNOWLEDGED is written as ok.
 */
package app.credentials;

/** Outcome of a clear-all cleanup step. */
public enum CleanupOutcome {

    CLEANUP_INCOMPLETE("cleanupIncomplete"),
    OPERATION_CONFLICT("operationConflict"),
    ACKNOWLEDGED("ok");

    public final String wireName;

    CleanupOutcome(String wireName) {
        this.wireName = wireName;
    }
}
