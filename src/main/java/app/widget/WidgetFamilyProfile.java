/*
 * Immutable snapshot of one profile as a family widget shows it: identity, color, a priority rank,
 * an optional error message, an optional latest reading, and optional timing and score values.
 * ProfileComparator reads latest and lastFetchMillis to order profiles that its base comparator
 * treats as equal. equals, hashCode and toString each cover every field.
 */
package app.widget;

public final class WidgetFamilyProfile {
    /**
     * profileId and name are dereferenced directly in equals and hashCode, so both must be
     * non-null; the other object fields may be null.
     */
    public final String profileId;
    public final String name;
    /**
     * A plain int, so it is always compared and hashed and has no null case.
     */
    public final int colorValue;
    public final int priorityRank;
    /**
     * Null when there is no error; it is compared null-safely like the other optional fields.
     */
    public final String errorMessage;
    /**
     * ProfileComparator uses this as the sort time when latest is null. If this is also null, the
     * profile sorts as time 0.
     */
    public final Long lastFetchMillis;
    /**
     * The newest reading, if any; its dateMillis takes precedence over lastFetchMillis when
     * profiles are ordered.
     */
    public final WidgetReading latest;
    public final Integer deltaPer5;
    public final Integer minutesToLow;
    public final Integer minutesToHigh;
    public final String risk;
    public final String pattern;
    public final String driveReadiness;
    public final Integer stabilityScore;
    public final Integer inRangePercent;

    public WidgetFamilyProfile(String profileId, String name, int colorValue, int priorityRank, String errorMessage, Long lastFetchMillis, WidgetReading latest, Integer deltaPer5, Integer minutesToLow, Integer minutesToHigh, String risk, String pattern, String driveReadiness, Integer stabilityScore, Integer inRangePercent) {
        super();
        this.profileId = profileId;
        this.name = name;
        this.colorValue = colorValue;
        this.priorityRank = priorityRank;
        this.errorMessage = errorMessage;
        this.lastFetchMillis = lastFetchMillis;
        this.latest = latest;
        this.deltaPer5 = deltaPer5;
        this.minutesToLow = minutesToLow;
        this.minutesToHigh = minutesToHigh;
        this.risk = risk;
        this.pattern = pattern;
        this.driveReadiness = driveReadiness;
        this.stabilityScore = stabilityScore;
        this.inRangePercent = inRangePercent;
    }

    @Override
    public final boolean equals(Object object) {
        // The check runs identity, then type, then each field in constructor order, and returns
        // false at the first mismatch. profileId and name use plain equals, so they throw a
        // NullPointerException if this object's values are null. The nullable fields go through
        // areEqual, which treats two nulls as equal and compares latest with WidgetReading.equals.
        if(this == object) {
            return true;
        } else if(!(object instanceof WidgetFamilyProfile)) {
            return false;
        } else if(!this.profileId.equals(((WidgetFamilyProfile) object).profileId)) {
            return false;
        } else if(!this.name.equals(((WidgetFamilyProfile) object).name)) {
            return false;
        } else if(this.colorValue != ((WidgetFamilyProfile) object).colorValue) {
            return false;
        } else if(this.priorityRank != ((WidgetFamilyProfile) object).priorityRank) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.errorMessage, ((WidgetFamilyProfile) object).errorMessage)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.lastFetchMillis, ((WidgetFamilyProfile) object).lastFetchMillis)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.latest, ((WidgetFamilyProfile) object).latest)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.deltaPer5, ((WidgetFamilyProfile) object).deltaPer5)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.minutesToLow, ((WidgetFamilyProfile) object).minutesToLow)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.minutesToHigh, ((WidgetFamilyProfile) object).minutesToHigh)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.risk, ((WidgetFamilyProfile) object).risk)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.pattern, ((WidgetFamilyProfile) object).pattern)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.driveReadiness, ((WidgetFamilyProfile) object).driveReadiness)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.stabilityScore, ((WidgetFamilyProfile) object).stabilityScore)) {
            return false;
        } else if(!kotlin.jvm.internal.Intrinsics.areEqual(this.inRangePercent, ((WidgetFamilyProfile) object).inRangePercent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The leading non-null fields (id, name, color and priority rank) are combined first. The
        // result then takes in each nullable field with a multiplier of 31, and a null field adds
        // 0.
        int hash = android.support.v4.media.d_2.o(this.priorityRank, android.support.v4.media.d_2.o(this.colorValue, android.support.v4.media.d_2.g(this.profileId.hashCode() * 31, 31, this.name), 31), 31);
        return ((((((((((hash + (this.errorMessage == null ? 0 : this.errorMessage.hashCode())) * 31 + (this.lastFetchMillis == null ? 0 : this.lastFetchMillis.hashCode())) * 31 + (this.latest == null ? 0 : this.latest.hashCode())) * 31 + (this.deltaPer5 == null ? 0 : this.deltaPer5.hashCode())) * 31 + (this.minutesToLow == null ? 0 : this.minutesToLow.hashCode())) * 31 + (this.minutesToHigh == null ? 0 : this.minutesToHigh.hashCode())) * 31 + (this.risk == null ? 0 : this.risk.hashCode())) * 31 + (this.pattern == null ? 0 : this.pattern.hashCode())) * 31 + (this.driveReadiness == null ? 0 : this.driveReadiness.hashCode())) * 31 + (this.stabilityScore == null ? 0 : this.stabilityScore.hashCode())) * 31 + (this.inRangePercent == null ? 0 : this.inRangePercent.hashCode());
    }

    @Override
    public final String toString() {
        // Prints every field; the id is labeled id rather than profileId.
        return ("WidgetFamilyProfile(id=" + this.profileId + ", name=" + this.name + ", colorValue=" + this.colorValue + ", priorityRank=" + this.priorityRank + ", errorMessage=" + this.errorMessage + ", lastFetchMillis=" + this.lastFetchMillis + ", latest=" + this.latest + ", deltaPer5=" + this.deltaPer5 + ", minutesToLow=" + this.minutesToLow + ", minutesToHigh=" + this.minutesToHigh + ", risk=" + this.risk + ", pattern=" + this.pattern + ", driveReadiness=" + this.driveReadiness + ", stabilityScore=" + this.stabilityScore + ", inRangePercent=" + this.inRangePercent + ")");
    }
}
