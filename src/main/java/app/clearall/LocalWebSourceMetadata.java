/*
 * LocalMetadata for a source identified by its kind, a name and an optional origin. Equality and
 * hash cover all three, and toString hides them.
 */
package app.clearall;

public final class LocalWebSourceMetadata implements LocalMetadata {
    public final SourceKind kind;
    public final String name;
    public final String origin;

    public LocalWebSourceMetadata(SourceKind kind, String name, String origin) {
        this.kind = kind;
        this.name = name;
        this.origin = origin;
    }

    @Override
    public final SourceKind kind() {
        return this.kind;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof LocalWebSourceMetadata)) {
                return false;
            }
            LocalWebSourceMetadata other = (LocalWebSourceMetadata) o;
            // kind is compared by reference, as an enum. name must be non-null, while origin may
            // be null on either side, with null equal to null.
            if (this.kind != other.kind || !this.name.equals(other.name) || !kotlin.jvm.internal.Intrinsics.areEqual(this.origin, other.origin)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = android.support.v4.media.d_2.g(this.kind.hashCode() * 31, 31, this.name);
        String origin = this.origin;
        // A null origin adds 0 to the hash, which keeps the hash consistent with the null-tolerant
        // equality above.
        return result + (origin == null ? 0 : origin.hashCode());
    }

    @Override
    public final String toString() {
        return "LocalWebSourceMetadataV1(<redacted>)";
    }
}
