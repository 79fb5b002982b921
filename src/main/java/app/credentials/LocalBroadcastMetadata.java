/*
 * Stateless source description for the broadcast source kind, shared as INSTANCE.
 */
package app.credentials;

import security.SourceKind;

public final class LocalBroadcastMetadata implements SourceProvider {
    public static final LocalBroadcastMetadata INSTANCE = new LocalBroadcastMetadata();
    public static final SourceKind BROADCAST_TYPE = SourceKind.XDRIP_BROADCAST;

    @Override
    public final SourceKind getSource() {
        return BROADCAST_TYPE;
    }

    @Override
    public final boolean equals(Object other) {
        // Every instance counts as equal, so the constant hash keeps equals and hashCode
        // consistent even if another instance is created.
        return this == other || other instanceof LocalBroadcastMetadata;
    }

    @Override
    public final int hashCode() {
        return -494490539;
    }

    @Override
    public final String toString() {
        return "LocalBroadcastMetadataV1";
    }
}
