/*
 * What one Nightscout GET answered: the status code, the body (at most 2 MiB) and the Location
 * header of a redirect, which is never followed.
 */
package app.credentials;

public final class FetchResponse {
    public final int statusCode;
    public final byte[] body;
    public final String redirectLocation;

    public FetchResponse(int statusCode, byte[] body, String redirectLocation) {
        this.statusCode = statusCode;
        this.body = body;
        this.redirectLocation = redirectLocation;
    }
}
