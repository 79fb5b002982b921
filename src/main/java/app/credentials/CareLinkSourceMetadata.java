/*
 * Immutable SourceMetadata holding a SourceKind, a required endpoint URL and five optional
 * strings: client id, region, session id, label and notes. Equality and hashing cover all seven
 * fields, and toString hides them.
 */
package app.credentials;

import security.SourceKind;

import app.objects.ObjectUtils;

/** Public metadata for CareLink credential material. */
public final class CareLinkSourceMetadata implements SourceProvider {

    public final SourceKind source;

    public final String endpointUrl;

    public final String clientId;

    public final String region;

    public final String sessionId;

    public final String label;

    public final String notes;

    public CareLinkSourceMetadata(
            SourceKind source,
            String endpointUrl,
            String clientId,
            String region,
            String sessionId,
            String label,
            String notes
    ) {
        this.source = source;
        this.endpointUrl = endpointUrl;
        this.clientId = clientId;
        this.region = region;
        this.sessionId = sessionId;
        this.label = label;
        this.notes = notes;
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
        if (!ObjectUtils.areEqual(clientId, careLinkSourceMetadata.clientId)) {
            return false;
        }

        if (!ObjectUtils.areEqual(region, careLinkSourceMetadata.region)) {
            return false;
        }

        if (!ObjectUtils.areEqual(sessionId, careLinkSourceMetadata.sessionId)) {
            return false;
        }

        if (!ObjectUtils.areEqual(label, careLinkSourceMetadata.label)) {
            return false;
        }

        return ObjectUtils.areEqual(notes, careLinkSourceMetadata.notes);
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier fold over the seven fields in declaration order, where each null
        // optional adds 0. With source hash s, endpoint hash e and every optional null, the result
        // is 31^5 * (31 * s + e), with int wraparound.
        int result = source.hashCode();
        result = (31 * result) + endpointUrl.hashCode();
        result = (31 * result) + (clientId == null ? 0 : clientId.hashCode());
        result = (31 * result) + (region == null ? 0 : region.hashCode());
        result = (31 * result) + (sessionId == null ? 0 : sessionId.hashCode());
        result = (31 * result) + (label == null ? 0 : label.hashCode());
        return (31 * result) + (notes == null ? 0 : notes.hashCode());
    }

    @Override
    public final SourceKind getSource() {
        return source;
    }
}
