/*
 * Immutable SourceMetadata for an endpoint-based source: a SourceKind, an endpoint string
 * and an optional custom path. Equality and hashing cover all three, and toString hides them.
 */
package app.credentials;

import security.SourceKind;

import app.objects.ObjectUtils;

/** Metadata for an endpoint credential source. */
public final class EndpointSourceMetadata implements SourceProvider {

    public final SourceKind source;

    public final String endpoint;

    public final String customPath;

    public EndpointSourceMetadata(SourceKind source, String endpoint, String customPath) {
        this.source = source;
        this.endpoint = endpoint;
        this.customPath = customPath;
    }

    @Override
    public final String toString() {
        return "EndpointSourceMetadataV1(<redacted>)";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof EndpointSourceMetadata)) {
            return false;
        }
        EndpointSourceMetadata endpointSourceMetadata = (EndpointSourceMetadata) other;

        // source is matched by reference, so two values agree only when they hold the same
        // SourceKind instance.
        if (source != endpointSourceMetadata.source) {
            return false;
        }

        if (!endpoint.equals(endpointSourceMetadata.endpoint)) {
            return false;
        }

        // customPath may be null on either side. Two nulls are equal, and hashCode maps a null
        // customPath to 0.
        return ObjectUtils.areEqual(customPath, endpointSourceMetadata.customPath);
    }

    @Override
    public final int hashCode() {
        int result = source.hashCode();
        result = (31 * result) + endpoint.hashCode();
        result = (31 * result) + (customPath == null ? 0 : customPath.hashCode());
        return result;
    }

    @Override
    public final SourceKind getSource() {
        return source;
    }
}
