/*
 * Five credential operation failure kinds, each paired with the camel-case string held in
 * wireName.
 */
package app.credentials;

public enum CredentialFailureKind {

    CREDENTIAL_NOT_FOUND("credentialNotFound"),
    CREDENTIAL_INACCESSIBLE("credentialInaccessible"),
    TRANSPORT_UNAVAILABLE("transportUnavailable"),
    REQUEST_REJECTED("requestRejected"),
    INVALID_RESPONSE("invalidResponse");

    public final String wireName;

    CredentialFailureKind(String wireName) {
        this.wireName = wireName;
    }
}
