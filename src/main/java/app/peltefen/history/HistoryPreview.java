/*
 * Read-only summary of a candidate import: counts of accepted and excluded rows, the UTC time
 * span, the source device and timezone, and which fields were dropped. It is a value type, so
 * equality covers every field.
 */
package app.peltefen.history;

import android.support.v4.media.d_2;

import java.time.Instant;
import java.util.List;

import runtime.ObjectUtils;

public final class HistoryPreview {
    public final String candidateId;
    public final int accepted;
    public final int duplicatesExcluded;
    public final int invalidRowsExcluded;
    public final int missingHistoricGlucoseExcluded;
    public final Instant startUtc;
    public final Instant endUtc;
    public final String sourceDeviceModel;
    public final String sourceTimezone;
    public final List excludedFieldNames;

    public HistoryPreview(String candidateId, int accepted, int duplicatesExcluded, int invalidRowsExcluded, int missingHistoricGlucoseExcluded, Instant startUtc, Instant endUtc, String sourceDeviceModel, String sourceTimezone, List excludedFieldNames) {
        // Only excludedFieldNames is null-checked. The other reference fields are dereferenced
        // later by equals, hashCode and toString.
        excludedFieldNames.getClass();
        this.candidateId = candidateId;
        this.accepted = accepted;
        this.duplicatesExcluded = duplicatesExcluded;
        this.invalidRowsExcluded = invalidRowsExcluded;
        this.missingHistoricGlucoseExcluded = missingHistoricGlucoseExcluded;
        this.startUtc = startUtc;
        this.endUtc = endUtc;
        this.sourceDeviceModel = sourceDeviceModel;
        this.sourceTimezone = sourceTimezone;
        this.excludedFieldNames = excludedFieldNames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryPreview)) {
            return false;
        }
        HistoryPreview historyPreview = (HistoryPreview) obj;
        // Compares the cheaper fields first and stops at the first mismatch. excludedFieldNames
        // goes through ObjectUtils.areEqual, so list order matters wherever List.equals is used.
        return this.candidateId.equals(historyPreview.candidateId) && this.accepted == historyPreview.accepted && this.duplicatesExcluded == historyPreview.duplicatesExcluded && this.invalidRowsExcluded == historyPreview.invalidRowsExcluded && this.missingHistoricGlucoseExcluded == historyPreview.missingHistoricGlucoseExcluded && this.startUtc.equals(historyPreview.startUtc) && this.endUtc.equals(historyPreview.endUtc) && this.sourceDeviceModel.equals(historyPreview.sourceDeviceModel) && this.sourceTimezone.equals(historyPreview.sourceTimezone) && ObjectUtils.areEqual(this.excludedFieldNames, historyPreview.excludedFieldNames);
    }

    @Override
    public final int hashCode() {
        // Folds every field into a running hash with multiplier 31, in the same order as equals,
        // so equal previews hash alike. When a field is added or removed, equals, hashCode and
        // toString must change together.
        return this.excludedFieldNames.hashCode() + ((((this.sourceTimezone.hashCode() + d_2.g((((this.endUtc.hashCode() + d_2.h(this.startUtc, d_2.r(this.missingHistoricGlucoseExcluded, d_2.r(this.invalidRowsExcluded, d_2.r(this.duplicatesExcluded, d_2.r(this.accepted, this.candidateId.hashCode() * 31, 31), 31), 31), 31), 31)) * 31) + 103780605) * 31, 31, this.sourceDeviceModel)) * 31) - 1013121061) * 31);
    }

    @Override
    public final String toString() {
        // unit and classification are printed as fixed text even though they are not fields,
        // matching the constants that buildMetadata writes.
        return "PelteFenHistoryPreviewV1(candidateId=" + this.candidateId + ", accepted=" + this.accepted + ", duplicatesExcluded=" + this.duplicatesExcluded + ", invalidRowsExcluded=" + this.invalidRowsExcluded + ", missingHistoricGlucoseExcluded=" + this.missingHistoricGlucoseExcluded + ", startUtc=" + this.startUtc + ", endUtc=" + this.endUtc + ", unit=mg/dL, sourceDeviceModel=" + this.sourceDeviceModel + ", sourceTimezone=" + this.sourceTimezone + ", classification=COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED, excludedFieldNames=" + this.excludedFieldNames + ")";
    }
}
