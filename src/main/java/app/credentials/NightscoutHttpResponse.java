/*
 * Immutable holder for an HTTP status, raw body bytes and an optional redirect URL, with toString
 * printing only the status. The body array is stored as passed, so later changes by the caller
 * show through.
 */
package app.credentials;

import java.util.Arrays;

/**
 * HTTP response from a Nightscout request.
 */
public final class NightscoutHttpResponse {

    public final int status;

    public final byte[] body;

    public final String redirectLocation;

    public NightscoutHttpResponse(int status, byte[] body, String redirectLocation) {
        this.status = status;
        this.body = body;
        this.redirectLocation = redirectLocation;
    }

    @Override
    public final String toString() {
        return "NightscoutHttpResponseV1(status=" + status + ", body=<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NightscoutHttpResponse)) {
            return false;
        }
        NightscoutHttpResponse nightscoutHttpResponse = (NightscoutHttpResponse) other;

        if (status != nightscoutHttpResponse.status) {
            return false;
        }

        return Arrays.equals(body, nightscoutHttpResponse.body)
                && app.objects.ObjectUtils.areEqual(redirectLocation, nightscoutHttpResponse.redirectLocation);
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(status);
        // Arrays.hashCode depends on the body's bytes and gives 0 for a null array. A null
        // redirectLocation also adds 0.
        result = (31 * result) + Arrays.hashCode(body);
        result = (31 * result) + (redirectLocation == null ? 0 : redirectLocation.hashCode());
        return result;
    }
}
