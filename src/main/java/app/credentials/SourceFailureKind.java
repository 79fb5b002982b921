/*
 * Four source failure kinds, each paired with a fixed camel-case string held in wireName.
 */
package app.credentials;

/** Disposition reported for a failed operation. */
public enum SourceFailureKind {

    AUTHENTICATION_REJECTED("authenticationRejected"),
    PERMISSION_DENIED("permissionDenied"),
    RATE_LIMITED("rateLimited"),
    SOURCE_UNAVAILABLE("sourceUnavailable");

    public final String wireName;

    SourceFailureKind(String wireName) {
        this.wireName = wireName;
    }
}
