/*
 * Describes a source as LocalMetadata: its kind, a required source id, and an optional label plus
 * region, host, path and query. Equality and hash treat every optional field as nullable, and
 * toString hides all values.
 */
package app.clearall;

public final class CareLinkSourceMetadataV1
        implements LocalMetadata {

    public final SourceKind source;
    public final String sourceId;
    public final String label;
    public final String region;
    public final String host;
    public final String path;
    public final String query;


    public CareLinkSourceMetadataV1(SourceKind source, String sourceId, String label, String region, String host, String path, String query) {
        this.source = source;
        this.sourceId = sourceId;
        this.label = label;
        this.region = region;
        this.host = host;
        this.path = path;
        this.query = query;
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
        } else if (!(other instanceof CareLinkSourceMetadataV1)) {
            // Any object that is not this exact class is unequal, even another LocalMetadata with
            // the same kind and id.
            return false;
        } else {
            CareLinkSourceMetadataV1 m = (CareLinkSourceMetadataV1) other;
            // Kinds are compared by identity, sourceId must be non-null, and each of the five
            // optional fields counts as equal when both are null or both hold equal strings.
            if (this.source == m.source && (sourceId.equals(m.sourceId) && (this.label == null ? m.label == null : this.label.equals(m.label)) && (region == null ? m.region == null : region.equals(m.region)) && (host == null ? m.host == null : host.equals(m.host)) && (path == null ? m.path == null : path.equals(m.path)) && (query == null ? m.query == null : query.equals(m.query)))) {
                result = true;
            }
        }
        return result;
    }


    @Override
    public int hashCode() {

        // source and sourceId are hashed directly, so both must be non-null; each null optional
        // field adds 0 before the next multiply by 31.
        int result = source.hashCode();
        result = 31 * result + sourceId.hashCode();
        result = 31 * result + (label == null ? 0 : label.hashCode());
        result = 31 * result + (region == null ? 0 : region.hashCode());
        result = 31 * result + (host == null ? 0 : host.hashCode());
        result = 31 * result + (path == null ? 0 : path.hashCode());
        result = 31 * result + (query == null ? 0 : query.hashCode());

        return result;
    }


    @Override
    public String toString() {
        // A placeholder keeps the host, path and query, which may identify an account, out of
        // string output.
        return "CareLinkSourceMetadataV1(<redacted>)";
    }

}
