/*
 * Pairs a HistoryPreview with the parsed record list it describes. equals, hashCode and toString
 * all use both fields, so two candidates match only when their summaries and their record lists
 * are equal.
 */
package app.peltefen.history;

import java.util.ArrayList;

public final class ImportCandidate {
    public final HistoryPreview preview;
    public final ArrayList records;

    public ImportCandidate(HistoryPreview preview, ArrayList records) {
        this.preview = preview;
        this.records = records;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ImportCandidate) && this.preview.equals(((ImportCandidate) obj).preview) && this.records.equals(((ImportCandidate) obj).records);
    }

    public final int hashCode() {
        return this.records.hashCode() + (this.preview.hashCode() * 31);
    }

    public final String toString() {
        return "Candidate(preview=" + this.preview + ", records=" + this.records + ")";
    }
}
