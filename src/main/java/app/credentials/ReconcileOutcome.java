/*
 * Result of one reconciliation pass: CLEAN on success, FAIL_CLOSED on any error.
 */
package app.credentials;

public enum ReconcileOutcome {
    CLEAN,
    FAIL_CLOSED;

    ReconcileOutcome() {
    }
}
