/*
 * An ordered list of items with list-based equality and hash and a fixed redacted toString.
 */
package app.clearall;

import java.util.ArrayList;

public final class WireObject {
    public final ArrayList items;

    public WireObject(ArrayList items) {
        this.items = items;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof WireObject)) {
                return false;
            }
            WireObject other = (WireObject) o;
            // ArrayList equality compares element by element in order, so the same items in
            // another order are not equal.
            if (!this.items.equals(other.items)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "WireObjectV1(<redacted>)";
    }
}
