/*
 * A named value held as a value object. Equality and hash cover name and value, with value allowed
 * to be null, and toString shows the name but redacts the value.
 */
package app.clearall;

public final class WireField {
    public final String name;
    public final Object value;

    public WireField(Object value, String name) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof WireField) == false) {
                return false;
            }
            WireField other = (WireField) o;
            if (!this.name.equals(other.name) || !kotlin.jvm.internal.Intrinsics.areEqual(this.value, other.value)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null value adds 0, so name "a" with a null value hashes to 97*31 = 3007.
        int result = this.name.hashCode() * 31;
        Object value = this.value;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public final String toString() {
        return android.support.v4.media.d_2.k("WireFieldV1(name=", this.name, ", value=<redacted>)");
    }
}
