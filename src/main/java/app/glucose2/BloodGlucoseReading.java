/*
 * Immutable value record of one blood glucose measurement in mg/dL. It carries the observation
 * time, an optional source zone offset, specimen source and recording method codes, the fetch
 * time, a provenance reference and an origin class. Equality and hash cover every stored field.
 * The text form also prints a fixed unit and source kind that are not stored as fields.
 */
package app.glucose2;

import android.support.v4.media.d_2;

import java.time.Instant;
import java.time.ZoneOffset;

import utils.ObjectUtils;

public final class BloodGlucoseReading {
    public final Instant fetchedAt;
    public final double valueMgDl;
    public final int recordingMethod;
    public final Instant observedAt;
    public final ZoneOffset sourceZoneOffset;
    public final int specimenSource;
    public final String provenanceRef;
    public final HealthConnectStatus originClass;

    public BloodGlucoseReading(double valueMgDl, Instant observedAt, ZoneOffset sourceZoneOffset, int specimenSource, int recordingMethod, Instant fetchedAt, String provenanceRef, HealthConnectStatus originClass) {
        // Only provenanceRef is null-checked here. observedAt, fetchedAt and originClass are
        // dereferenced later by equals and hashCode, while sourceZoneOffset is handled as nullable
        // there.
        provenanceRef.getClass();
        this.valueMgDl = valueMgDl;
        this.observedAt = observedAt;
        this.sourceZoneOffset = sourceZoneOffset;
        this.specimenSource = specimenSource;
        this.recordingMethod = recordingMethod;
        this.fetchedAt = fetchedAt;
        this.provenanceRef = provenanceRef;
        this.originClass = originClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
            // keeps equals consistent with Double.hashCode.
            return (obj instanceof BloodGlucoseReading) && Double.compare(this.valueMgDl, ((BloodGlucoseReading) obj).valueMgDl) == 0 && this.observedAt.equals(((BloodGlucoseReading) obj).observedAt) && ObjectUtils.areEqual(this.sourceZoneOffset, ((BloodGlucoseReading) obj).sourceZoneOffset) && this.specimenSource == ((BloodGlucoseReading) obj).specimenSource && this.recordingMethod == ((BloodGlucoseReading) obj).recordingMethod && this.fetchedAt.equals(((BloodGlucoseReading) obj).fetchedAt) && ObjectUtils.areEqual(this.provenanceRef, ((BloodGlucoseReading) obj).provenanceRef) && this.originClass == ((BloodGlucoseReading) obj).originClass;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int valueHash = Double.hashCode(this.valueMgDl);
        int observedHash = d_2.h(this.observedAt, ((valueHash * 31) + 103780605) * 31, 31);
        ZoneOffset zoneOffset = this.sourceZoneOffset;
        // A null zone offset contributes 0 to the hash, matching the null-tolerant comparison in
        // equals.
        int specimenHash = d_2.r(this.specimenSource, (observedHash + (zoneOffset == null ? 0 : zoneOffset.hashCode())) * 31, 31);
        return this.originClass.hashCode() + d_2.g(d_2.h(this.fetchedAt, (((Integer.hashCode(this.recordingMethod) + specimenHash) * 31) + 19653821) * 31, 31), 31, this.provenanceRef);
    }

    @Override
    public final String toString() {
        // The class label and the fixed unit and source kind text are literals. Changing them
        // changes every logged form of a reading but has no effect on equality.
        StringBuilder sb = new StringBuilder("HealthConnectBloodGlucoseReadingV1(valueMgDl=");
        sb.append(this.valueMgDl);
        sb.append(", unit=mg/dL, observedAt=");
        sb.append(this.observedAt);
        sb.append(", sourceZoneOffset=");
        sb.append(this.sourceZoneOffset);
        sb.append(", specimenSource=");
        sb.append(this.specimenSource);
        sb.append(", recordingMethod=");
        sb.append(this.recordingMethod);
        sb.append(", sourceKind=healthConnectBloodGlucoseV1, fetchedAt=");
        sb.append(this.fetchedAt);
        sb.append(", provenanceRef=");
        sb.append(this.provenanceRef);
        sb.append(", originClass=");
        sb.append(this.originClass);
        sb.append(")");
        return sb.toString();
    }
}
