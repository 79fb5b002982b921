/*
 * How a Nightscout request carries its secret: BEARER sends "Authorization: Bearer <secret>",
 * API_SECRET sends the secret's SHA-1 hex in the API-SECRET header.
 */
package app.credentials;

public enum AuthMode {
    BEARER("bearer"),
    API_SECRET("apiSecret");

    public final String code;

    AuthMode(String code) {
        this.code = code;
    }
}
