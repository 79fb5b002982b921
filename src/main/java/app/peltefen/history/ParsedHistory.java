/*
 * Result of parsing one export before it becomes a candidate: the source device model, the
 * accepted readings, and three counts of rows left out as duplicates, as invalid, or for missing
 * historic glucose. It is a plain value type with field-by-field equality.
 */
package app.peltefen.history;

import android.support.v4.media.d_2;

import java.util.ArrayList;

public final class ParsedHistory {
    public final String sourceDeviceModel;
    public final ArrayList records;
    public final int duplicatesExcluded;
    public final int invalidRowsExcluded;
    public final int missingHistoricGlucoseExcluded;

    /**
     * Nothing is null-checked. equals and hashCode dereference sourceDeviceModel and records, so a
     * null in either makes those calls throw NullPointerException.
     */
    public ParsedHistory(String sourceDeviceModel, ArrayList records, int duplicatesExcluded, int invalidRowsExcluded, int missingHistoricGlucoseExcluded) {
        this.sourceDeviceModel = sourceDeviceModel;
        this.records = records;
        this.duplicatesExcluded = duplicatesExcluded;
        this.invalidRowsExcluded = invalidRowsExcluded;
        this.missingHistoricGlucoseExcluded = missingHistoricGlucoseExcluded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Records are compared through ArrayList.equals, so the same readings in a different order
        // make two results unequal.
        return (obj instanceof ParsedHistory) && this.sourceDeviceModel.equals(((ParsedHistory) obj).sourceDeviceModel) && this.records.equals(((ParsedHistory) obj).records) && this.duplicatesExcluded == ((ParsedHistory) obj).duplicatesExcluded && this.invalidRowsExcluded == ((ParsedHistory) obj).invalidRowsExcluded && this.missingHistoricGlucoseExcluded == ((ParsedHistory) obj).missingHistoricGlucoseExcluded;
    }

    public final int hashCode() {
        // Starts from sourceDeviceModel's hash times 31 plus the records' hash, then folds in
        // duplicatesExcluded and invalidRowsExcluded, and adds missingHistoricGlucoseExcluded
        // last. This is the same field order as equals.
        return Integer.hashCode(this.missingHistoricGlucoseExcluded) + d_2.r(this.invalidRowsExcluded, d_2.r(this.duplicatesExcluded, (this.records.hashCode() + (this.sourceDeviceModel.hashCode() * 31)) * 31, 31), 31);
    }

    public final String toString() {
        return "ParsedPelteFenHistoryV1(sourceDeviceModel=" + this.sourceDeviceModel + ", records=" + this.records + ", duplicatesExcluded=" + this.duplicatesExcluded + ", invalidRowsExcluded=" + this.invalidRowsExcluded + ", missingHistoricGlucoseExcluded=" + this.missingHistoricGlucoseExcluded + ")";
    }
}
