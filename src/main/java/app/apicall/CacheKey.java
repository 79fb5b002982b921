/*
 * A map key built from a NativeLibrary, ApiOptions and a name. Equality compares all three fields
 * through Preconditions.equal, and the hash is computed once, in the constructor.
 */
package app.apicall;

import app.api.ApiOptions;
import app.common.Preconditions;
import app.loader.NativeLibrary;

import java.util.Arrays;

public final class CacheKey {
    public final NativeLibrary packageInfo;
    public final ApiOptions options;
    public final String name;
    public final int hash;

    public CacheKey(NativeLibrary nativeLibrary, ApiOptions apiOptions, String str) {
        this.packageInfo = nativeLibrary;
        this.options = apiOptions;
        this.name = str;
        // Arrays.hashCode accepts null elements, and the fields are final, so the cached hash
        // stays consistent with equals as long as the three objects' own hashes do not change.
        this.hash = Arrays.hashCode(new Object[]{nativeLibrary, apiOptions, str});
    }

    @Override
    public final boolean equals(Object object) {
        // Null is never equal, the same instance is equal without comparing fields, and any other
        // type is unequal.
        if (object != null) {
            if (object != this) {
                if (!(object instanceof CacheKey)) {
                    return false;
                }
                CacheKey cacheKey = (CacheKey) object;
                if (!Preconditions.equal(this.packageInfo, cacheKey.packageInfo) || !Preconditions.equal(this.options, cacheKey.options) || !Preconditions.equal(this.name, cacheKey.name)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
