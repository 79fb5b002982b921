/*
 * What a journal entry records: ReconcileTask replays ordinal 0 as a delete and ordinal 1 as a
 * write. The journal stores the ordinal and reads it back through BY_CODE.
 */
package security;

import java.util.List;

public enum JournalOperation {
    DELETE,
    WRITE_OR_REPLACE;

    public static final List BY_CODE = List.of(values());
}
