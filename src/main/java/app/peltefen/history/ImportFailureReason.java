/*
 * Lists every reason a history import can fail, from cancellation and unreadable or malformed
 * input to write, delete and missing-candidate errors. ResultFailure carries exactly one of these.
 */
package app.peltefen.history;

public enum ImportFailureReason {
    USER_CANCELLED,
    SOURCE_READ_FAILED,
    SOURCE_TOO_LARGE,
    INVALID_UTF8,
    INVALID_HEADER,
    INVALID_TIMEZONE,
    AMBIGUOUS_TIME,
    INVALID_TIME,
    INVALID_UNIT,
    INVALID_RECORD_TYPE,
    INVALID_HISTORIC_GLUCOSE,
    CONFLICTING_DUPLICATE,
    CORRUPT_BLOCKED,
    WRITE_FAILED,
    DELETE_FAILED_ACTIVE_PRESERVED,
    CANDIDATE_MISSING
}
