/*
 * Holds an immutable pair of a validated preference key and its value, compared by value.
 */
package app.bridge;

import app.util.ObjectUtils;

public final class StoreRequestV1 {
    public final String key;
    public final Object value;

    /**
     * Takes the value first and the key second, the reverse of the field order.
     */
    public StoreRequestV1(Object value, String key) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StoreRequestV1) {
                StoreRequestV1 storeRequestV1 = (StoreRequestV1) obj;
                if (this.key.equals(storeRequestV1.key) && ObjectUtils.areEqual(this.value, storeRequestV1.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes key.hashCode() * 31 plus the value's hash, or 0 for a null value; key must be
     * non-null here and in equals.
     */
    public final int hashCode() {
        int hashCode = this.key.hashCode() * 31;
        Object value = this.value;
        return hashCode + (value == null ? 0 : value.hashCode());
    }

    public final String toString() {
        return "StoreRequestV1(key=" + this.key + ", value=" + this.value + ")";
    }
}
