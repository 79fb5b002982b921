/*
 * Error kinds, each paired with the string code kept in its code field.
 */
package app.clearall;

public enum ErrorCode {
    CREDENTIAL_NOT_FOUND("credentialNotFound"),
    CREDENTIAL_INACCESSIBLE("credentialInaccessible"),
    TRANSPORT_UNAVAILABLE("transportUnavailable"),
    REQUEST_REJECTED("requestRejected"),
    INVALID_RESPONSE("invalidResponse");

    /**
     * The string code stored for each constant, for example credentialNotFound for
     * CREDENTIAL_NOT_FOUND.
     */
    public final String code;

    ErrorCode(String wire) {
        this.code = wire;
    }

}
