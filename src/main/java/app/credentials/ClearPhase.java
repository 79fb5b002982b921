/*
 * Twelve phases whose ordinals 0 to 11 are the case numbers in
 * ClearOperationCoordinator.runCleanup, so reordering them changes which step runs.
 */
package app.credentials;

/** Clear-all phases, in execution order. */
public enum ClearPhase {

    REQUESTED,

    CONSUMERS_STOPPED,

    EXTERNAL_REFS_CLEARED,

    CREDENTIAL_TRANSACTIONS_CLEARED,

    RECORDS_CLEARED,

    REGISTRY_CLEARED,

    CARELINK_CLEARED,

    LEGACY_CLEARED,

    ALIAS_DELETED,

    RESTART_REQUIRED,

    POST_RESTART_ABSENCE_VERIFIED,

    FINALIZED
}
