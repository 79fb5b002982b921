/*
 * Immutable value holding a base URL, a username, an optional secret and an auth mode. equals and
 * hashCode cover all four fields, and toString reveals none of them.
 */
package app.credentials;

import app.objects.ObjectUtils;

/** In-memory Nightscout connection config. */
public final class BoundNightscoutConfig {

    public final String baseUrl;

    public final String username;

    public final String secret;

    public final AuthMode authMode;

    public BoundNightscoutConfig(
            String baseUrl,
            String username,
            String secret,
            AuthMode authMode
    ) {
        this.baseUrl = baseUrl;
        this.username = username;
        this.secret = secret;
        this.authMode = authMode;
    }

    @Override
    public final String toString() {
        return "BoundNightscoutConfigV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BoundNightscoutConfig)) {
            return false;
        }
        BoundNightscoutConfig boundNightscoutConfig = (BoundNightscoutConfig) other;

        // baseUrl and username are compared with their own equals, so a null in either field of
        // this object makes equals throw.
        if (!baseUrl.equals(boundNightscoutConfig.baseUrl)) {
            return false;
        }

        if (!username.equals(boundNightscoutConfig.username)) {
            return false;
        }

        // Only secret is compared in a null-tolerant way: two nulls count as equal, and hashCode
        // gives a null secret 0.
        if (!ObjectUtils.areEqual(secret, boundNightscoutConfig.secret)) {
            return false;
        }

        return authMode == boundNightscoutConfig.authMode;
    }

    @Override
    public final int hashCode() {
        int result = baseUrl.hashCode();
        result = (31 * result) + username.hashCode();
        result = (31 * result) + (secret == null ? 0 : secret.hashCode());
        result = (31 * result) + authMode.hashCode();
        return result;
    }
}
