/*
 * Record of a finished import: the preview's counts, time span and source details, plus an import
 * id and the time the import was made. toMap turns it into the serializable summary map by reusing
 * HistoryImportUtils.buildMetadata with kind "summary" and key "importId", then appending
 * importedAtUtc. equals, hashCode and toString cover all eleven fields.
 */
package app.peltefen.history;

import android.support.v4.media.d_2;

import java.time.Instant;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import runtime.ObjectUtils;

public final class HistorySummary {
    public final String importId;
    public final int accepted;
    public final int duplicatesExcluded;
    public final int invalidRowsExcluded;
    public final int missingHistoricGlucoseExcluded;
    public final Instant startUtc;
    public final Instant endUtc;
    public final String sourceDeviceModel;
    public final String sourceTimezone;
    public final List excludedFieldNames;
    public final Instant importedAtUtc;

    public HistorySummary(String importId, int accepted, int duplicatesExcluded, int invalidRowsExcluded, int missingHistoricGlucoseExcluded, Instant startUtc, Instant endUtc, String sourceDeviceModel, String sourceTimezone, List excludedFieldNames, Instant importedAtUtc) {
        // Only excludedFieldNames is null-checked here. importedAtUtc, the instants and the
        // strings are dereferenced later, in toMap and equals.
        excludedFieldNames.getClass();
        this.importId = importId;
        this.accepted = accepted;
        this.duplicatesExcluded = duplicatesExcluded;
        this.invalidRowsExcluded = invalidRowsExcluded;
        this.missingHistoricGlucoseExcluded = missingHistoricGlucoseExcluded;
        this.startUtc = startUtc;
        this.endUtc = endUtc;
        this.sourceDeviceModel = sourceDeviceModel;
        this.sourceTimezone = sourceTimezone;
        this.excludedFieldNames = excludedFieldNames;
        this.importedAtUtc = importedAtUtc;
    }

    /**
     * Resulting keys, in buildMetadata's order: ok, kind, importId, the counts, startUtc, endUtc,
     * unit, the source fields, classification and excludedFieldNames, with importedAtUtc last as
     * an ISO-8601 string.
     */
    public final Map toMap() {
        Map metadata = HistoryImportUtils.buildMetadata("summary", "importId", this.importId, this.accepted, this.duplicatesExcluded, this.invalidRowsExcluded, this.missingHistoricGlucoseExcluded, this.startUtc, this.endUtc, this.sourceDeviceModel, this.sourceTimezone, this.excludedFieldNames);
        String importedAt = this.importedAtUtc.toString();
        // With no metadata, the result is an immutable one-entry map.
        if (metadata.isEmpty()) {
            return Collections.singletonMap("importedAtUtc", importedAt);
        }
        // Copying into a LinkedHashMap keeps the metadata's iteration order and gives a mutable
        // map, so importedAtUtc can be added as the last key.
        AbstractMap result = new LinkedHashMap<>(metadata);
        result.put("importedAtUtc", importedAt);
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Same comparison chain as HistoryPreview, with importId in place of candidateId and
            // importedAtUtc checked last.
            return (obj instanceof HistorySummary) && this.importId.equals(((HistorySummary) obj).importId) && this.accepted == ((HistorySummary) obj).accepted && this.duplicatesExcluded == ((HistorySummary) obj).duplicatesExcluded && this.invalidRowsExcluded == ((HistorySummary) obj).invalidRowsExcluded && this.missingHistoricGlucoseExcluded == ((HistorySummary) obj).missingHistoricGlucoseExcluded && this.startUtc.equals(((HistorySummary) obj).startUtc) && this.endUtc.equals(((HistorySummary) obj).endUtc) && this.sourceDeviceModel.equals(((HistorySummary) obj).sourceDeviceModel) && this.sourceTimezone.equals(((HistorySummary) obj).sourceTimezone) && ObjectUtils.areEqual(this.excludedFieldNames, ((HistorySummary) obj).excludedFieldNames) && this.importedAtUtc.equals(((HistorySummary) obj).importedAtUtc);
        }
        return true;
    }

    public final int hashCode() {
        // Same fold as HistoryPreview, starting from importId. The running value is then
        // multiplied by 31 once more and importedAtUtc's hash is added.
        return this.importedAtUtc.hashCode() + ((this.excludedFieldNames.hashCode() + ((((this.sourceTimezone.hashCode() + d_2.g((((this.endUtc.hashCode() + d_2.h(this.startUtc, d_2.r(this.missingHistoricGlucoseExcluded, d_2.r(this.invalidRowsExcluded, d_2.r(this.duplicatesExcluded, d_2.r(this.accepted, this.importId.hashCode() * 31, 31), 31), 31), 31), 31)) * 31) + 103780605) * 31, 31, this.sourceDeviceModel)) * 31) - 1013121061) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // unit and classification are fixed text, not fields, matching what buildMetadata writes.
        return "PelteFenHistorySummaryV1(importId=" + this.importId + ", accepted=" + this.accepted + ", duplicatesExcluded=" + this.duplicatesExcluded + ", invalidRowsExcluded=" + this.invalidRowsExcluded + ", missingHistoricGlucoseExcluded=" + this.missingHistoricGlucoseExcluded + ", startUtc=" + this.startUtc + ", endUtc=" + this.endUtc + ", unit=mg/dL, sourceDeviceModel=" + this.sourceDeviceModel + ", sourceTimezone=" + this.sourceTimezone + ", classification=COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED, excludedFieldNames=" + this.excludedFieldNames + ", importedAtUtc=" + this.importedAtUtc + ")";
    }
}
