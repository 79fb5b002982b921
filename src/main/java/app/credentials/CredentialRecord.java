/*
 * Holds one credential as the payload sent it: access token, password, a subject ref the parser
 * leaves null, session token, cookie header, refresh token and expiry. Any field may be null, and
 * equality, hashing and toString all tolerate that. The secrets are part of the record's identity
 * but are never printed.
 */
package app.credentials;

public final class CredentialRecord {
    public final String accessToken;
    public final String password;
    public final String subjectRef;
    public final String sessionToken;
    public final String cookieHeader;
    public final String refreshToken;
    public final String expiresAtUtc;

    public CredentialRecord(String accessToken, String password, String subjectRef,
                            String sessionToken, String cookieHeader, String refreshToken, String expiresAtUtc) {
        // No validation happens here, so callers decide which fields are required.
        this.accessToken = accessToken;
        this.password = password;
        this.subjectRef = subjectRef;
        this.sessionToken = sessionToken;
        this.cookieHeader = cookieHeader;
        this.refreshToken = refreshToken;
        this.expiresAtUtc = expiresAtUtc;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CredentialRecord)) {
            return false;
        }

        CredentialRecord that = (CredentialRecord) other;

        // Every field, secrets included, takes part in equality through a null-safe comparison, so
        // two records with the same refs but different secrets are unequal.
        return kotlin.jvm.internal.Intrinsics.areEqual(accessToken, that.accessToken)
                && kotlin.jvm.internal.Intrinsics.areEqual(password, that.password)
                && kotlin.jvm.internal.Intrinsics.areEqual(subjectRef, that.subjectRef)
                && kotlin.jvm.internal.Intrinsics.areEqual(sessionToken, that.sessionToken)
                && kotlin.jvm.internal.Intrinsics.areEqual(cookieHeader, that.cookieHeader)
                && kotlin.jvm.internal.Intrinsics.areEqual(refreshToken, that.refreshToken)
                && kotlin.jvm.internal.Intrinsics.areEqual(expiresAtUtc, that.expiresAtUtc);
    }

    @Override
    public final int hashCode() {
        // Null fields contribute 0, so a record whose fields are all null hashes to 0. The hash
        // still depends on the secrets' hashes.
        int result = accessToken == null ? 0 : accessToken.hashCode();
        result = result * 31 + (password == null ? 0 : password.hashCode());
        result = result * 31 + (subjectRef == null ? 0 : subjectRef.hashCode());
        result = result * 31 + (sessionToken == null ? 0 : sessionToken.hashCode());
        result = result * 31 + (cookieHeader == null ? 0 : cookieHeader.hashCode());
        result = result * 31 + (refreshToken == null ? 0 : refreshToken.hashCode());
        result = result * 31 + (expiresAtUtc == null ? 0 : expiresAtUtc.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Redacts everything, which keeps the secret and refs out of logs and exception messages.
        return "CredentialRecordV1(<redacted>)";
    }
}
