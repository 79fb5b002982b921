/*
 * A LocalMetadata whose kind is always XDRIP_BROADCAST. It carries no data, so every instance
 * equals every other and all of them hash to one constant.
 */
package app.clearall;

public final class LocalBroadcastMetadata implements LocalMetadata {
    /**
     * Shared instance. The implicit public constructor still allows more instances, and they
     * compare equal to this one.
     */
    public static final LocalBroadcastMetadata INSTANCE = new LocalBroadcastMetadata();
    public static final SourceKind KIND = SourceKind.XDRIP_BROADCAST;

    @Override
    public final SourceKind kind() {
        return KIND;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return !(o instanceof LocalBroadcastMetadata) ? false : true;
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
