/*
 * A ReadRequest for the most recent entries, set only by a count; two requests are equal when
 * their counts match.
 */
package app.clearall;

public final class Latest
        implements ReadRequest {

    public final int count;


    public Latest(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof Latest)) return false;

        Latest latestRequest = (Latest) other;
        if (count != latestRequest.count) return false;
        return true;
    }

    /**
     * Overrides Object.hashCode even without the annotation, and gives equal counts equal hashes
     * as equals requires.
     */
    public int hashCode() {
        return Integer.hashCode(count);
    }

    public String toString() {
        // The count is printed as is, for example Latest(count=5).
        return "Latest(count=" + count + ")";
    }

}
