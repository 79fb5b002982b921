/*
 * The two results a reconciliation pass can return.
 */
package app.clearall;

public enum ReconcileOutcome {
    CLEAN,
    FAIL_CLOSED,
}
