/*
 * Minimal LocalMetadata for a source: its kind, a required id and an optional label. Equality and
 * hash match on all three, with a null label equal only to another null label, and toString hides
 * the values.
 */
package app.clearall;

public final class EndpointSourceMetadataV1
        implements LocalMetadata {

    public final SourceKind source;
    public final String sourceId;
    public final String label;


    public EndpointSourceMetadataV1(SourceKind source, String sourceId, String label) {
        this.source = source;
        this.sourceId = sourceId;
        this.label = label;
    }


    @Override
    public SourceKind kind() {
        return this.source;
    }

    @Override
    public boolean equals(Object other) {

        boolean result = false;

        if (this == other) {
            result = true;
        } else if (!(other instanceof EndpointSourceMetadataV1)) {
            // Only this exact class can be equal; a CareLinkSourceMetadataV1 with the same kind
            // and id is not.
            return false;
        } else {
            EndpointSourceMetadataV1 m = (EndpointSourceMetadataV1) other;
            // The kind is compared by identity, and sourceId must be non-null for equals to run.
            if (source == m.source && sourceId.equals(m.sourceId) && (this.label == null ? m.label == null : this.label.equals(m.label))) {
                result = true;
            }
        }
        return result;
    }


    @Override
    public int hashCode() {

        // A null label adds 0, consistent with equals treating two null labels as equal.
        int result = source.hashCode();
        result = 31 * result + sourceId.hashCode();
        result = 31 * result + (label == null ? 0 : label.hashCode());

        return result;
    }


    @Override
    public String toString() {
        return "EndpointSourceMetadataV1(<redacted>)";
    }

}
