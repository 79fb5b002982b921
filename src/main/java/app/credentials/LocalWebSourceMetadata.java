/*
 * Source description giving a source kind, a wire name and an optional canonical origin; getSource
 * returns the stored kind.
 */
package app.credentials;

import security.SourceKind;

public final class LocalWebSourceMetadata implements SourceProvider {
    public final SourceKind type;
    public final String sourceWireName;
    public final String canonicalOrigin;

    public LocalWebSourceMetadata(SourceKind type, String sourceWireName, String canonicalOrigin) {
        this.type = type;
        this.sourceWireName = sourceWireName;
        this.canonicalOrigin = canonicalOrigin;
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

            // type and sourceWireName must be non-null, while canonicalOrigin may be null and is
            // compared null-safely.
            return type == that.type && sourceWireName.equals(that.sourceWireName)
                    && kotlin.jvm.internal.Intrinsics.areEqual(canonicalOrigin, that.canonicalOrigin);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        result = 31 * result + sourceWireName.hashCode();
        // A null origin contributes 0, which matches equals treating two null origins as equal.
        result = 31 * result + (canonicalOrigin == null ? 0 : canonicalOrigin.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Redacted so the origin and wire name stay out of logs.
        return "LocalWebSourceMetadataV1(<redacted>)";
    }
}
