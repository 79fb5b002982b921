/*
 * Ordered clear-all phases; the controller advances only to the exact next ordinal, so declaration
 * order matters.
 */
package app.clearall;

public enum ClearAllPhase {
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
   FINALIZED;
}
