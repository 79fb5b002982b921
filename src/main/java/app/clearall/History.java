/*
 * A ReadRequest for entries in a half-open UTC time range, capped at a limit. Equality and hash
 * use the range strings and the limit, and toString prints all three.
 */
package app.clearall;

public final class History
        implements ReadRequest {

    public final String startInclusiveUtc;
    public final String endExclusiveUtc;
    public final int limit;


    /**
     * The limit comes first here though it is the last field, so a call such as new History(100,
     * start, end) must keep that order.
     */
    public History(int limit, String startInclusiveUtc, String endExclusiveUtc) {
        this.startInclusiveUtc = startInclusiveUtc;
        this.endExclusiveUtc = endExclusiveUtc;
        this.limit = limit;
    }

    @Override
    public boolean equals(Object other) {
        boolean isEqual = false;
//        Are they the same object
        if (this == other) {
            isEqual = true;
        }
//        Are they the same type
        else if (other instanceof History) {
            History provided = (History) other;
//        Are they the same time range
            if (startInclusiveUtc.equals(provided.startInclusiveUtc) &&
                    endExclusiveUtc.equals(provided.endExclusiveUtc) &&
//        Are they the same limit
                    limit == provided.limit) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Both range strings are hashed directly and must be non-null.
        int result = startInclusiveUtc.hashCode();
        result = 31 * result + endExclusiveUtc.hashCode();
        result = 31 * result + Integer.hashCode(limit);

        return result;
    }


    @Override
    public String toString() {
        // The bounds and limit are printed in full since they hold no secret.
        return "History(startInclusiveUtc=" + startInclusiveUtc + ", endExclusiveUtc=" + endExclusiveUtc + ", limit=" + limit + ")";
    }
}
