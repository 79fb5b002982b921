/*
 * Immutable SourceMetadata holding a SourceKind, a required endpoint URL and five optional
 * strings: custom path, country code, username, login id and account id. Equality and hashing
 * cover all seven fields, and toString hides them.
 */
package app.credentials;

import security.SourceKind;

import app.objects.ObjectUtils;

/** Public metadata for CareLink credential material. */
public final class CareLinkSourceMetadata implements SourceProvider {

    public final SourceKind source;

    public final String endpointUrl;

    public final String customPath;

    public final String countryCode;

    public final String username;

    public final String loginId;

    public final String accountId;

    public CareLinkSourceMetadata(
            SourceKind source,
            String endpointUrl,
            String customPath,
            String countryCode,
            String username,
            String loginId,
            String accountId
    ) {
        this.source = source;
        this.endpointUrl = endpointUrl;
        this.customPath = customPath;
        this.countryCode = countryCode;
        this.username = username;
        this.loginId = loginId;
        this.accountId = accountId;
    }

    @Override
    public final String toString() {
        return "CareLinkSourceMetadataV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CareLinkSourceMetadata)) {
            return false;
        }
        CareLinkSourceMetadata careLinkSourceMetadata = (CareLinkSourceMetadata) other;

        // source is matched by instance identity. endpointUrl is compared with its own equals, so
        // it must be non-null.
        if (source != careLinkSourceMetadata.source) {
            return false;
        }

        if (!endpointUrl.equals(careLinkSourceMetadata.endpointUrl)) {
            return false;
        }

        // The five optional fields go through ObjectUtils.areEqual, so null on either side is
        // compared as a value.
        if (!ObjectUtils.areEqual(customPath, careLinkSourceMetadata.customPath)) {
            return false;
        }

        if (!ObjectUtils.areEqual(countryCode, careLinkSourceMetadata.countryCode)) {
            return false;
        }

        if (!ObjectUtils.areEqual(username, careLinkSourceMetadata.username)) {
            return false;
        }

        if (!ObjectUtils.areEqual(loginId, careLinkSourceMetadata.loginId)) {
            return false;
        }

        return ObjectUtils.areEqual(accountId, careLinkSourceMetadata.accountId);
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier fold over the seven fields in declaration order, where each null
        // optional adds 0. With source hash s, endpoint hash e and every optional null, the result
        // is 31^5 * (31 * s + e), with int wraparound.
        int result = source.hashCode();
        result = (31 * result) + endpointUrl.hashCode();
        result = (31 * result) + (customPath == null ? 0 : customPath.hashCode());
        result = (31 * result) + (countryCode == null ? 0 : countryCode.hashCode());
        result = (31 * result) + (username == null ? 0 : username.hashCode());
        result = (31 * result) + (loginId == null ? 0 : loginId.hashCode());
        return (31 * result) + (accountId == null ? 0 : accountId.hashCode());
    }

    @Override
    public final SourceKind getSource() {
        return source;
    }
}
