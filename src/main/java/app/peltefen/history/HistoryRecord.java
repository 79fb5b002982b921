/*
 * One glucose reading: a UTC instant and an integer mg/dL value. Two readings are equal only when
 * both the time and the value match, so the same instant with different values counts as two
 * distinct records.
 */
package app.peltefen.history;

import java.time.Instant;

public final class HistoryRecord {
    public final Instant observedAtUtc;
    public final int glucoseMgDl;

    public HistoryRecord(Instant observedAtUtc, int glucoseMgDl) {
        this.observedAtUtc = observedAtUtc;
        this.glucoseMgDl = glucoseMgDl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof HistoryRecord) && this.observedAtUtc.equals(((HistoryRecord) obj).observedAtUtc) && this.glucoseMgDl == ((HistoryRecord) obj).glucoseMgDl;
    }

    public final int hashCode() {
        // Example: an instant hashing to 7 and a glucose of 110 give 7 * 31 + 110 = 327.
        return Integer.hashCode(this.glucoseMgDl) + (this.observedAtUtc.hashCode() * 31);
    }

    public final String toString() {
        return "PelteFenHistoryRecordV1(observedAtUtc=" + this.observedAtUtc + ", glucoseMgDl=" + this.glucoseMgDl + ")";
    }
}
