/*
 * Immutable SourceMetadata for an endpoint-based source: a SourceKind, an endpoint string
 * and an optional label. Equality and hashing cover all three, and toString hides them.
 */
package app.credentials;

import security.SourceKind;

import app.objects.ObjectUtils;

/** Metadata for an endpoint credential source. */
public final class EndpointSourceMetadata implements SourceProvider {

    public final SourceKind source;

    public final String endpoint;

    public final String label;

    public EndpointSourceMetadata(SourceKind source, String endpoint, String label) {
        this.source = source;
        this.endpoint = endpoint;
        this.label = label;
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

        // label may be null on either side. Two nulls are equal, and hashCode maps a null label to
        // 0.
        return ObjectUtils.areEqual(label, endpointSourceMetadata.label);
    }

    @Override
    public final int hashCode() {
        int result = source.hashCode();
        result = (31 * result) + endpoint.hashCode();
        result = (31 * result) + (label == null ? 0 : label.hashCode());
        return result;
    }

    @Override
    public final SourceKind getSource() {
        return source;
    }
}
