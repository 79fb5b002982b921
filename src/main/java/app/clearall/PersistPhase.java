/*
 * Declares fifteen phase constants with no fields or behaviour, so their declaration order alone
 * fixes each ordinal and every compareTo result.
 */
package app.clearall;

public enum PersistPhase {
    BYTES,
    FINISH,
    REOPEN,
    REGISTRY,
    AFTER_REGISTRY_PERSIST,
    JOURNAL,
    DELETE,
    DELETE_AFTER_RESERVATION,
    DELETE_REGISTRY,
    DELETE_AFTER_REGISTRY_PERSIST,
    DELETE_ENVELOPE,
    DELETE_AFTER_ENVELOPE_REMOVE,
    DELETE_AFTER_JOURNAL_REMOVE,
    MARKER_BEFORE,
    MARKER_AFTER
}
