/*
 * Lists four failure reasons, each paired with a fixed lower-camel-case code string.
 */
package app.clearall;

public enum FailureReason {
    AUTHENTICATION_REJECTED("authenticationRejected"),
    PERMISSION_DENIED("permissionDenied"),
    RATE_LIMITED("rateLimited"),
    SOURCE_UNAVAILABLE("sourceUnavailable");

    public final String code;

    FailureReason(String code) {
        this.code = code;
    }
}
