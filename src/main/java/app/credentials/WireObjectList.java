/*
 * Wraps an ArrayList so two instances are equal when their lists hold equal elements in the same
 * order, hashes by the list, and hides the contents behind fixed toString text.
 */
package app.credentials;

import java.util.ArrayList;

public final class WireObjectList {
    public final ArrayList objects;

    public WireObjectList(ArrayList objects) {
        // The list is stored as given, so later changes to it also change equality and the hash.
        this.objects = objects;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WireObjectList) {
                if (this.objects.equals(((WireObjectList) other).objects)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.objects.hashCode();
    }

    @Override
    public final String toString() {
        return "WireObjectV1(<redacted>)";
    }
}
