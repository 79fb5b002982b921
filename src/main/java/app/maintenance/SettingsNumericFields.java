/*
 * Holds nine integer settings as an immutable value, with field-by-field equality, a hash built
 * from every field, and a labelled string form.
 */
package app.maintenance;

public final class SettingsNumericFields {
    public final int alertRepeatMinutes;
    public final int highThreshold;
    public final int lowThreshold;
    public final int predictionHorizonMinutes;
    public final int profileColorValue;
    public final int refreshMinutes;
    public final int staleMinutes;
    public final int urgentHighThreshold;
    public final int urgentLowThreshold;

    /**
     * Arguments are taken in this order, which differs from the declaration order of the fields.
     * For example, the second argument is refreshMinutes, not highThreshold, so callers must
     * follow this order.
     */
    public SettingsNumericFields(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
        this.profileColorValue = i;
        this.refreshMinutes = i2;
        this.staleMinutes = i3;
        this.lowThreshold = i4;
        this.highThreshold = i5;
        this.predictionHorizonMinutes = i6;
        this.urgentLowThreshold = i7;
        this.urgentHighThreshold = i8;
        this.alertRepeatMinutes = i9;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsNumericFields)) {
            return false;
        }
        SettingsNumericFields settingsNumericFields = (SettingsNumericFields) obj;
        // Every one of the nine fields must be exactly equal; there is no tolerance on any
        // threshold.
        return this.profileColorValue == settingsNumericFields.profileColorValue && this.refreshMinutes == settingsNumericFields.refreshMinutes && this.staleMinutes == settingsNumericFields.staleMinutes && this.lowThreshold == settingsNumericFields.lowThreshold && this.highThreshold == settingsNumericFields.highThreshold && this.predictionHorizonMinutes == settingsNumericFields.predictionHorizonMinutes && this.urgentLowThreshold == settingsNumericFields.urgentLowThreshold && this.urgentHighThreshold == settingsNumericFields.urgentHighThreshold && this.alertRepeatMinutes == settingsNumericFields.alertRepeatMinutes;
    }

    @Override
    public final int hashCode() {
        // The hash starts from Integer.hashCode(profileColorValue) times 31. It then passes
        // refreshMinutes through urgentHighThreshold, in constructor order, each through a nested
        // call with 31, and finally adds Integer.hashCode(alertRepeatMinutes).
        return Integer.hashCode(this.alertRepeatMinutes) + android.support.v4.media.d_2.o(this.urgentHighThreshold, android.support.v4.media.d_2.o(this.urgentLowThreshold, android.support.v4.media.d_2.o(this.predictionHorizonMinutes, android.support.v4.media.d_2.o(this.highThreshold, android.support.v4.media.d_2.o(this.lowThreshold, android.support.v4.media.d_2.o(this.staleMinutes, android.support.v4.media.d_2.o(this.refreshMinutes, Integer.hashCode(this.profileColorValue) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        int i = this.profileColorValue;
        int i2 = this.refreshMinutes;
        int i3 = this.staleMinutes;
        int i4 = this.lowThreshold;
        int i5 = this.highThreshold;
        int i6 = this.predictionHorizonMinutes;
        int i7 = this.urgentLowThreshold;
        int i8 = this.urgentHighThreshold;
        int i9 = this.alertRepeatMinutes;
        // The printed label is SettingsSaveNumericFieldsV1 rather than the class name, with fields
        // in constructor order, e.g. "SettingsSaveNumericFieldsV1(profileColorValue=1,
        // refreshMinutes=5, ...)".
        StringBuilder sbSubstring = new StringBuilder("SettingsSaveNumericFieldsV1(profileColorValue=");
        sbSubstring.append(i);
        sbSubstring.append(", refreshMinutes=");
        sbSubstring.append(i2);
        sbSubstring.append(", staleMinutes=");
        sbSubstring.append(i3);
        sbSubstring.append(", lowThreshold=");
        sbSubstring.append(i4);
        sbSubstring.append(", highThreshold=");
        sbSubstring.append(i5);
        sbSubstring.append(", predictionHorizonMinutes=");
        sbSubstring.append(i6);
        sbSubstring.append(", urgentLowThreshold=");
        sbSubstring.append(i7);
        sbSubstring.append(", urgentHighThreshold=");
        sbSubstring.append(i8);
        sbSubstring.append(", alertRepeatMinutes=");
        sbSubstring.append(i9);
        sbSubstring.append(")");
        return sbSubstring.substring(0, sbSubstring.length());
    }
}
