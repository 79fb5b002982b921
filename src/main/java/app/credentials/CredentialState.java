/*
 * Three lifecycle states for a credential: sealed and inactive, clear pending, or failed closed.
 */
package app.credentials;

public enum CredentialState {
    SEALED_INACTIVE,
    CLEAR_PENDING,
    FAIL_CLOSED;

    CredentialState() {
    }
}
