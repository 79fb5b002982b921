/*
 * Immutable StatusEvent describing a history request: a result limit and two UTC time strings
 * named as an inclusive start and an exclusive end. Nothing here parses the strings or checks the
 * limit.
 */
package app.credentials;

/** Status history query. */
public final class HistoryQuery implements StatusEvent {

    public final String startInclusiveUtc;

    public final String endExclusiveUtc;

    public final int limit;

    /**
     * The limit comes first in the constructor but last in toString, equals and hashCode.
     */
    public HistoryQuery(int limit, String startInclusiveUtc, String endExclusiveUtc) {
        this.startInclusiveUtc = startInclusiveUtc;
        this.endExclusiveUtc = endExclusiveUtc;
        this.limit = limit;
    }

    @Override
    public final String toString() {
        return "History(startInclusiveUtc=" + startInclusiveUtc + ", endExclusiveUtc=" + endExclusiveUtc + ", limit=" + limit + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof HistoryQuery)) {
            return false;
        }
        HistoryQuery historyQuery = (HistoryQuery) other;

        if (!startInclusiveUtc.equals(historyQuery.startInclusiveUtc)) {
            return false;
        }

        if (!endExclusiveUtc.equals(historyQuery.endExclusiveUtc)) {
            return false;
        }

        return limit == historyQuery.limit;
    }

    @Override
    public final int hashCode() {
        int result = startInclusiveUtc.hashCode();
        result = (31 * result) + endExclusiveUtc.hashCode();
        // Integer.hashCode(limit) is the limit itself, so a limit of 50 adds 50 after the two
        // string hashes are folded.
        return (31 * result) + Integer.hashCode(limit);
    }
}
