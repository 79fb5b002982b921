/*
 * Immutable value holding a source wire name, a base URL, an optional secret and an auth mode.
 * equals and hashCode cover all four fields, and toString reveals none of them.
 */
package app.credentials;

import app.objects.ObjectUtils;

/** In-memory Nightscout connection config. */
public final class BoundNightscoutConfig {

    public final String sourceWireName;

    public final String baseUrl;

    public final String secret;

    public final AuthMode authMode;

    public BoundNightscoutConfig(
            String sourceWireName,
            String baseUrl,
            String secret,
            AuthMode authMode
    ) {
        this.sourceWireName = sourceWireName;
        this.baseUrl = baseUrl;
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

        // sourceWireName and baseUrl are compared with their own equals, so a null in either field
        // of this object makes equals throw.
        if (!sourceWireName.equals(boundNightscoutConfig.sourceWireName)) {
            return false;
        }

        if (!baseUrl.equals(boundNightscoutConfig.baseUrl)) {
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
        int result = sourceWireName.hashCode();
        result = (31 * result) + baseUrl.hashCode();
        result = (31 * result) + (secret == null ? 0 : secret.hashCode());
        result = (31 * result) + authMode.hashCode();
        return result;
    }
}
