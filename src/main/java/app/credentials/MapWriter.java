/*
 * Depending on variant, either serializes a credential registry map to a DataOutputStream or
 * renders one element for a collection's string form; target holds the map or the collection. The
 * registry layout is exactly what BlobDecoder variant 1 reads back.
 */
package app.credentials;

import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import collections.BaseCollection;
import functions.FileCleaner;
import v4.AppInfo;

public final class MapWriter implements FileCleaner {
    /**
     * Cast per branch: a LinkedHashMap of CredentialRegistryEntry values in variant 0, a
     * BaseCollection otherwise.
     */
    public final Object target;
    public final int variant;

    public MapWriter(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        try {
            switch (this.variant) {
                case 0:
                    LinkedHashMap registry = (LinkedHashMap) this.target;
                    DataOutputStream output = (DataOutputStream) arg;
                    output.getClass();
                    output.writeInt(1095979591);
                    output.writeInt(2);
                    // The count comes from the map as it is now; BlobDecoder rejects more than
                    // 1024 entries when reading the blob back.
                    output.writeInt(registry.size());
                    // Entries are written in key order.
                    for (Map.Entry<String, CredentialRegistryEntry> entry : new TreeMap<String, CredentialRegistryEntry>(registry).entrySet()) {
                        String key = entry.getKey();
                        CredentialRegistryEntry registryEntry = entry.getValue();
                        key.getClass();
                        CredentialCodec.writeString(output, key);
                        CredentialCodec.writeString(output, registryEntry.recordRef);
                        CredentialCodec.writeString(output, registryEntry.transactionRef);
                        CredentialCodec.writeString(output, registryEntry.sourceWireName);
                    }
                    // Returns AppInfo.INSTANCE once the last entry is written; flushing and
                    // closing the stream are left to the caller.
                    return AppInfo.INSTANCE;
                default:
                    BaseCollection collection = (BaseCollection) this.target;
                    // Identity check, so a collection that contains itself prints this placeholder
                    // instead of recursing into its own string form.
                    if (arg == collection) {
                        return "(this Collection)";
                    }
                    return String.valueOf(arg);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked I/O exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
