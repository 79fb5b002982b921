/*
 * Carries one integer count as an immutable StatusEvent, so two events compare and hash equal
 * exactly when their counts match.
 */
package app.credentials;

public final class Latest implements StatusEvent {
    public final int count;

    public Latest(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false instead of
        // throwing.
        if (!(obj instanceof Latest)) {
            return false;
        }
        Latest latest = (Latest) obj;
        return this.count == latest.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.d_2.j(this.count, "Latest(count=", ")");
    }
}
