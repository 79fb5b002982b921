/*
 * Source description giving a source kind, a canonical endpoint and an optional custom path;
 * getSource returns the stored kind.
 */
package app.credentials;

import security.SourceKind;

public final class LocalWebSourceMetadata implements SourceProvider {
    public final SourceKind type;
    public final String canonicalEndpoint;
    public final String customPath;

    public LocalWebSourceMetadata(SourceKind type, String canonicalEndpoint, String customPath) {
        this.type = type;
        this.canonicalEndpoint = canonicalEndpoint;
        this.customPath = customPath;
    }

    @Override
    public final SourceKind getSource() {
        return this.type;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof LocalWebSourceMetadata) {
            LocalWebSourceMetadata that = (LocalWebSourceMetadata) other;

            // type and canonicalEndpoint must be non-null, while customPath may be null and is
            // compared null-safely.
            return type == that.type && canonicalEndpoint.equals(that.canonicalEndpoint)
                    && kotlin.jvm.internal.Intrinsics.areEqual(customPath, that.customPath);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + canonicalEndpoint.hashCode();
        // A null path contributes 0, which matches equals treating two null paths as equal.
        result = 31 * result + (customPath == null ? 0 : customPath.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Redacted so the endpoint and path stay out of logs.
        return "LocalWebSourceMetadataV1(<redacted>)";
    }
}
