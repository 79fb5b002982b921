/*
 * Immutable value holding nine integer settings: glucose-style thresholds, minute intervals and a
 * profile color value. equals compares every field, hashCode folds them in constructor order, and
 * toString prints them under the label SettingsSaveNumericFieldsV1.
 */
package app.bridge2;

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
     * The parameter order is color, refresh, stale, low, high, horizon, urgent low, urgent high,
     * repeat, which differs from the field listing above. Swapped int arguments still compile
     * without complaint.
     */
    public SettingsNumericFields(int profileColorValue, int refreshMinutes, int staleMinutes, int lowThreshold, int highThreshold, int predictionHorizonMinutes, int urgentLowThreshold, int urgentHighThreshold, int alertRepeatMinutes) {
        this.profileColorValue = profileColorValue;
        this.refreshMinutes = refreshMinutes;
        this.staleMinutes = staleMinutes;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.predictionHorizonMinutes = predictionHorizonMinutes;
        this.urgentLowThreshold = urgentLowThreshold;
        this.urgentHighThreshold = urgentHighThreshold;
        this.alertRepeatMinutes = alertRepeatMinutes;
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
        // All nine fields must match for equality. No ordering or range between thresholds is
        // checked anywhere in this class.
        if (this.profileColorValue != settingsNumericFields.profileColorValue || this.refreshMinutes != settingsNumericFields.refreshMinutes || this.staleMinutes != settingsNumericFields.staleMinutes || this.lowThreshold != settingsNumericFields.lowThreshold || this.highThreshold != settingsNumericFields.highThreshold || this.predictionHorizonMinutes != settingsNumericFields.predictionHorizonMinutes || this.urgentLowThreshold != settingsNumericFields.urgentLowThreshold || this.urgentHighThreshold != settingsNumericFields.urgentHighThreshold || this.alertRepeatMinutes != settingsNumericFields.alertRepeatMinutes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from profileColorValue's hash times 31 and nests each later field around it in
        // constructor order, with alertRepeatMinutes added last. Integer.hashCode returns the
        // value itself, so a profileColorValue of 5 seeds the chain with 155.
        return Integer.hashCode(this.alertRepeatMinutes) + android.support.v4.media.d_2.r(this.urgentHighThreshold, android.support.v4.media.d_2.r(this.urgentLowThreshold, android.support.v4.media.d_2.r(this.predictionHorizonMinutes, android.support.v4.media.d_2.r(this.highThreshold, android.support.v4.media.d_2.r(this.lowThreshold, android.support.v4.media.d_2.r(this.staleMinutes, android.support.v4.media.d_2.r(this.refreshMinutes, Integer.hashCode(this.profileColorValue) * 31, 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Logs show the name SettingsSaveNumericFieldsV1 rather than SettingsNumericFields, so
        // search for that label when tracing output.
        StringBuilder sb = new StringBuilder("SettingsSaveNumericFieldsV1(profileColorValue=");
        sb.append(this.profileColorValue);
        sb.append(", refreshMinutes=");
        sb.append(this.refreshMinutes);
        sb.append(", staleMinutes=");
        sb.append(this.staleMinutes);
        sb.append(", lowThreshold=");
        sb.append(this.lowThreshold);
        sb.append(", highThreshold=");
        sb.append(this.highThreshold);
        sb.append(", predictionHorizonMinutes=");
        sb.append(this.predictionHorizonMinutes);
        sb.append(", urgentLowThreshold=");
        sb.append(this.urgentLowThreshold);
        sb.append(", urgentHighThreshold=");
        sb.append(this.urgentHighThreshold);
        sb.append(", alertRepeatMinutes=");
        sb.append(this.alertRepeatMinutes);
        sb.append(")");
        return sb.toString();
    }
}
