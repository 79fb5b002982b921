/*
 * Lists three credential phases; it has only names, with no fields or behaviour.
 */
package app.clearall;

public enum CredentialPhase {
    SEALED_INACTIVE,
    CLEAR_PENDING,
    FAIL_CLOSED,
}
