/*
 * States of one credential journal entry: a write goes RESERVED, ENVELOPE_WRITTEN,
 * ENVELOPE_VERIFIED, REGISTRY_COMMITTED; a delete goes DELETE_RESERVED, DELETE_REGISTRY_REMOVED,
 * DELETE_ENVELOPE_REMOVED. The journal stores the ordinal and reads it back through BY_CODE.
 */
package security;

import java.util.List;

public enum SettingsStore {
    RESERVED,
    ENVELOPE_WRITTEN,
    ENVELOPE_VERIFIED,
    REGISTRY_COMMITTED,
    DELETE_RESERVED,
    DELETE_REGISTRY_REMOVED,
    DELETE_ENVELOPE_REMOVED;

    public static final List BY_CODE = List.of(values());
}
