/*
 * Holds one resolved set of widget, car, watch and alert settings as an immutable value that
 * WidgetRepository.loadSettings builds and WidgetSnapshot carries. isSourceConfigured decides from
 * sourceKind and credentialRef whether a data source is set up. equals, hashCode and toString
 * cover every field in the same order, so two settings built from the same stored preferences
 * compare equal.
 */
package app.widget;

import z3.ObjectUtils;

public final class WidgetSettings {
    /**
     * The id of the profile matched from the widget's override. It is null when nothing matched,
     * and it is the only field that equals compares null-safely.
     */
    public final String selectedProfileId;
    /**
     * The matched profile's name, or the global stored name, or "" when the stored value was null.
     */
    public final String profileName;
    /**
     * The color int, which defaults to Color.rgb(48, 209, 88) when nothing is stored.
     */
    public final int profileColorValue;
    public final String sourceKind;
    /**
     * An empty credential reference fails the prefix check in isSourceConfigured.
     */
    public final String credentialRef;
    /**
     * Defaults are 5 for refresh and 15 for stale when nothing is stored.
     */
    public final int refreshMinutes;
    public final int staleMinutes;
    public final int lowThreshold;
    public final int highThreshold;
    /**
     * Only "ar" changes the messages chosen in loadSnapshotWithMessage.
     */
    public final String languageCode;
    public final boolean showDelta;
    /**
     * This and every other notification or alert flag below is true only when the gates version is
     * 1 and the stored flag is true.
     */
    public final boolean showPrediction;
    public final int predictionHorizonMinutes;
    public final boolean carPriorityMode;
    public final boolean carNotificationsEnabled;
    public final boolean carNotificationDetails;
    public final String watchPlatform;
    public final String watchFaceStyle;
    public final String watchPrivacyMode;
    public final boolean watchNotificationsEnabled;
    public final boolean smartAlertsEnabled;
    public final boolean urgentLowAlertsEnabled;
    public final boolean urgentHighAlertsEnabled;
    public final boolean predictiveAlertsEnabled;
    public final boolean staleDataAlertsEnabled;
    public final boolean lockScreenAlertsEnabled;
    /**
     * The urgent thresholds default to 55 and 250 and are read whether or not the gates are
     * enabled.
     */
    public final int urgentLowThreshold;
    public final int urgentHighThreshold;
    public final int alertRepeatMinutes;
    /**
     * The three widget style fields hold the per-widget override when it is non-blank, otherwise
     * the global value.
     */
    public final String widgetBackgroundStyle;
    public final String widgetAccentStyle;
    public final String widgetContentDensity;
    /**
     * This has no global counterpart: it is either a non-blank per-widget override or "official".
     */
    public final String widgetFaceStyle;
    public final boolean widgetShowSparkline;
    public final boolean widgetEnabled;

    /**
     * Stores its arguments without checks. equals calls equals on every String except
     * selectedProfileId, so those must be non-null; loadSettings meets this by replacing null with
     * "".
     */
    public WidgetSettings(String selectedProfileId, String profileName, int profileColorValue, String sourceKind, String credentialRef, int refreshMinutes, int staleMinutes, int lowThreshold, int highThreshold, String languageCode, boolean showDelta, boolean showPrediction, int predictionHorizonMinutes, boolean carPriorityMode, boolean carNotificationsEnabled, boolean carNotificationDetails, String watchPlatform, String watchFaceStyle, String watchPrivacyMode, boolean watchNotificationsEnabled, boolean smartAlertsEnabled, boolean urgentLowAlertsEnabled, boolean urgentHighAlertsEnabled, boolean predictiveAlertsEnabled, boolean staleDataAlertsEnabled, boolean lockScreenAlertsEnabled, int urgentLowThreshold, int urgentHighThreshold, int alertRepeatMinutes, String widgetBackgroundStyle, String widgetAccentStyle, String widgetContentDensity, String widgetFaceStyle, boolean widgetShowSparkline, boolean widgetEnabled) {
        this.selectedProfileId = selectedProfileId;
        this.profileName = profileName;
        this.profileColorValue = profileColorValue;
        this.sourceKind = sourceKind;
        this.credentialRef = credentialRef;
        this.refreshMinutes = refreshMinutes;
        this.staleMinutes = staleMinutes;
        this.lowThreshold = lowThreshold;
        this.highThreshold = highThreshold;
        this.languageCode = languageCode;
        this.showDelta = showDelta;
        this.showPrediction = showPrediction;
        this.predictionHorizonMinutes = predictionHorizonMinutes;
        this.carPriorityMode = carPriorityMode;
        this.carNotificationsEnabled = carNotificationsEnabled;
        this.carNotificationDetails = carNotificationDetails;
        this.watchPlatform = watchPlatform;
        this.watchFaceStyle = watchFaceStyle;
        this.watchPrivacyMode = watchPrivacyMode;
        this.watchNotificationsEnabled = watchNotificationsEnabled;
        this.smartAlertsEnabled = smartAlertsEnabled;
        this.urgentLowAlertsEnabled = urgentLowAlertsEnabled;
        this.urgentHighAlertsEnabled = urgentHighAlertsEnabled;
        this.predictiveAlertsEnabled = predictiveAlertsEnabled;
        this.staleDataAlertsEnabled = staleDataAlertsEnabled;
        this.lockScreenAlertsEnabled = lockScreenAlertsEnabled;
        this.urgentLowThreshold = urgentLowThreshold;
        this.urgentHighThreshold = urgentHighThreshold;
        this.alertRepeatMinutes = alertRepeatMinutes;
        this.widgetBackgroundStyle = widgetBackgroundStyle;
        this.widgetAccentStyle = widgetAccentStyle;
        this.widgetContentDensity = widgetContentDensity;
        this.widgetFaceStyle = widgetFaceStyle;
        this.widgetShowSparkline = widgetShowSparkline;
        this.widgetEnabled = widgetEnabled;
    }

    /**
     * Returns true for the source kinds "xdripBroadcast" or "xdripWeb" regardless of the
     * credential, or for any source whose credentialRef starts with "cred_v1_". For example, the
     * default source kind with an empty credentialRef gives false, so loadSnapshotWithMessage
     * picks the not-configured message.
     */
    public final boolean isSourceConfigured() {
        if (this.sourceKind.equals("xdripBroadcast")) {
            return true;
        }
        if (this.sourceKind.equals("xdripWeb")) {
            return true;
        }
        if (this.credentialRef.startsWith("cred_v1_")) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        // Identical references return true at once. Otherwise every field must match for the
        // objects to be equal.
        if (this != o) {
            if (o instanceof WidgetSettings) {
                WidgetSettings other = (WidgetSettings) o;
                // Primitives are compared with ==. Strings other than selectedProfileId use equals
                // and therefore assume non-null values.
                if (ObjectUtils.areEqual(selectedProfileId, other.selectedProfileId) && profileName.equals(other.profileName)
                        && profileColorValue == other.profileColorValue && sourceKind.equals(other.sourceKind)
                        && credentialRef.equals(other.credentialRef) && refreshMinutes == other.refreshMinutes
                        && staleMinutes == other.staleMinutes && lowThreshold == other.lowThreshold
                        && highThreshold == other.highThreshold && languageCode.equals(other.languageCode)
                        && showDelta == other.showDelta && showPrediction == other.showPrediction
                        && predictionHorizonMinutes == other.predictionHorizonMinutes
                        && carPriorityMode == other.carPriorityMode
                        && carNotificationsEnabled == other.carNotificationsEnabled
                        && carNotificationDetails == other.carNotificationDetails
                        && watchPlatform.equals(other.watchPlatform) && watchFaceStyle.equals(other.watchFaceStyle)
                        && watchPrivacyMode.equals(other.watchPrivacyMode)
                        && watchNotificationsEnabled == other.watchNotificationsEnabled
                        && smartAlertsEnabled == other.smartAlertsEnabled
                        && urgentLowAlertsEnabled == other.urgentLowAlertsEnabled
                        && urgentHighAlertsEnabled == other.urgentHighAlertsEnabled
                        && predictiveAlertsEnabled == other.predictiveAlertsEnabled
                        && staleDataAlertsEnabled == other.staleDataAlertsEnabled
                        && lockScreenAlertsEnabled == other.lockScreenAlertsEnabled
                        && urgentLowThreshold == other.urgentLowThreshold
                        && urgentHighThreshold == other.urgentHighThreshold
                        && alertRepeatMinutes == other.alertRepeatMinutes
                        && widgetBackgroundStyle.equals(other.widgetBackgroundStyle)
                        && widgetAccentStyle.equals(other.widgetAccentStyle)
                        && widgetContentDensity.equals(other.widgetContentDensity)
                        && widgetFaceStyle.equals(other.widgetFaceStyle)
                        && widgetShowSparkline == other.widgetShowSparkline && widgetEnabled == other.widgetEnabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields into the hash in the same order as equals, with a null
        // selectedProfileId contributing 0. Equal settings must keep equal hashes, so a field
        // added to equals has to be added here and to toString as well.
        String selectedProfileId = this.selectedProfileId;
        int result = android.support.v4.media.d_2.g((selectedProfileId == null ? 0 : selectedProfileId.hashCode()) * 31, 31, profileName);
        result = android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(android.support.v4.media.d_2.o(profileColorValue, result, 31), 31, sourceKind), 31, credentialRef);
        result = android.support.v4.media.d_2.o(refreshMinutes, result, 31);
        result = android.support.v4.media.d_2.o(staleMinutes, result, 31);
        result = android.support.v4.media.d_2.o(lowThreshold, result, 31);
        result = android.support.v4.media.d_2.g(android.support.v4.media.d_2.o(highThreshold, result, 31), 31, languageCode);
        result = (Boolean.hashCode(showDelta) + result) * 31;
        result = (Boolean.hashCode(showPrediction) + result) * 31;
        result = android.support.v4.media.d_2.o(predictionHorizonMinutes, result, 31);
        result = (Boolean.hashCode(carPriorityMode) + result) * 31;
        result = (Boolean.hashCode(carNotificationsEnabled) + result) * 31;
        result = android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(android.support.v4.media.d_2.g((Boolean.hashCode(carNotificationDetails) + result) * 31, 31, watchPlatform), 31, watchFaceStyle), 31, watchPrivacyMode);
        result = (Boolean.hashCode(watchNotificationsEnabled) + result) * 31;
        result = (Boolean.hashCode(smartAlertsEnabled) + result) * 31;
        result = (Boolean.hashCode(urgentLowAlertsEnabled) + result) * 31;
        result = (Boolean.hashCode(urgentHighAlertsEnabled) + result) * 31;
        result = (Boolean.hashCode(predictiveAlertsEnabled) + result) * 31;
        result = (Boolean.hashCode(staleDataAlertsEnabled) + result) * 31;
        result = (Boolean.hashCode(lockScreenAlertsEnabled) + result) * 31;
        result = android.support.v4.media.d_2.o(urgentLowThreshold, result, 31);
        result = android.support.v4.media.d_2.o(urgentHighThreshold, result, 31);
        result = android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(android.support.v4.media.d_2.g(android.support.v4.media.d_2.o(alertRepeatMinutes, result, 31), 31, widgetBackgroundStyle), 31, widgetAccentStyle), 31, widgetContentDensity), 31, widgetFaceStyle);
        result = (Boolean.hashCode(widgetShowSparkline) + result) * 31;
        // The last field is added without a further multiplication by 31.
        return Boolean.hashCode(widgetEnabled) + result;
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, including credentialRef.
        return "WidgetSettings(selectedProfileId=" + selectedProfileId + ", profileName=" + profileName
                + ", profileColorValue=" + profileColorValue + ", sourceKind=" + sourceKind + ", credentialRef="
                + credentialRef + ", refreshMinutes=" + refreshMinutes + ", staleMinutes=" + staleMinutes
                + ", lowThreshold=" + lowThreshold + ", highThreshold=" + highThreshold + ", languageCode="
                + languageCode + ", showDelta=" + showDelta + ", showPrediction=" + showPrediction
                + ", predictionHorizonMinutes=" + predictionHorizonMinutes + ", carPriorityMode=" + carPriorityMode
                + ", carNotificationsEnabled=" + carNotificationsEnabled + ", carNotificationDetails="
                + carNotificationDetails + ", watchPlatform=" + watchPlatform + ", watchFaceStyle=" + watchFaceStyle
                + ", watchPrivacyMode=" + watchPrivacyMode + ", watchNotificationsEnabled=" + watchNotificationsEnabled
                + ", smartAlertsEnabled=" + smartAlertsEnabled + ", urgentLowAlertsEnabled=" + urgentLowAlertsEnabled
                + ", urgentHighAlertsEnabled=" + urgentHighAlertsEnabled + ", predictiveAlertsEnabled="
                + predictiveAlertsEnabled + ", staleDataAlertsEnabled=" + staleDataAlertsEnabled
                + ", lockScreenAlertsEnabled=" + lockScreenAlertsEnabled + ", urgentLowThreshold=" + urgentLowThreshold
                + ", urgentHighThreshold=" + urgentHighThreshold + ", alertRepeatMinutes=" + alertRepeatMinutes
                + ", widgetBackgroundStyle=" + widgetBackgroundStyle + ", widgetAccentStyle=" + widgetAccentStyle
                + ", widgetContentDensity=" + widgetContentDensity + ", widgetFaceStyle=" + widgetFaceStyle
                + ", widgetShowSparkline=" + widgetShowSparkline + ", widgetEnabled=" + widgetEnabled + ")";
    }
}
