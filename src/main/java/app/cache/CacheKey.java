/*
 * Immutable key made of a label, a slot and a version. Two keys are equal when label and version
 * match and the slots either agree or at least one of them is negative, so a negative slot works
 * as a wildcard.
 */
package app.cache;

import android.text.TextUtils;

import java.util.Objects;

public class CacheKey {
    public final String label;
    public final int slot;
    public final int version;

    public CacheKey(int slot, int version, String label) {
        super();
        this.label = label;
        this.slot = slot;
        this.version = version;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object)
            return true;

        if(!(object instanceof CacheKey))
            return false;

        int otherVersion = ((CacheKey) object).version;
        String otherLabel = ((CacheKey) object).label;
        int otherSlot = ((CacheKey) object).slot;

        int version = this.version;
        String label = this.label;
        int slot = this.slot;
        // A negative slot on either side matches any slot.
        if(slot >= 0 && otherSlot >= 0)
            return TextUtils.equals(label, otherLabel) && slot == otherSlot && version == otherVersion;

        // This line is reached when a slot is negative: label "a", slot -1, version 2 equals label
        // "a", slot 5, version 2. TextUtils.equals also treats two null labels as equal.
        return TextUtils.equals(label, otherLabel) && version == otherVersion;
    }

    @Override
    public final int hashCode() {
        // The slot is left out of the hash, so keys that are equal only through a wildcard slot
        // still hash alike.
        Object[] objs = new Object[]{this.label, this.version};
        return Objects.hash(objs);
    }

}
