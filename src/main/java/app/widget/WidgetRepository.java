/*
 * Turns stored preferences into the data a widget needs. loadSettings merges one widget's
 * overrides from loadProfileOverrides with the global keys and with the profile list from
 * loadProfiles. buildSnapshot pairs those settings with readings from parseReadings or from
 * loadFamily. Readings are looked up first in a per-widget cache, then in a per-profile cache,
 * then in the family cache's latest reading or the global reading list. Each call reopens and
 * rereads the same preferences file, so nothing is held between calls except the Context.
 * removeProfilePrefs deletes the per-widget keys that loadProfileOverrides and buildSnapshot read.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.apicall.AppUtils;
import g4.StringUtils;
import m3.EmptyLists;
import m3.ListUtils;
import p1.BaseProfileComparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads widget state from the "zenvadex_native_settings" preferences: global settings, per-widget
 * overrides keyed through AppUtils.buildWidgetKey, and cached readings stored as JSON text. Every
 * loader falls back to defaults or an empty list instead of throwing on missing or malformed data.
 */
public final class WidgetRepository {
    /**
     * Used only to open the preferences on each call, so every result reflects what is stored at
     * that moment.
     */
    public final Context context;

    public WidgetRepository(Context context) {
        this.context = context;
    }

    /**
     * If bit 0 of mask is set, widgetId is ignored and the snapshot is built with no widget id. The
     * message is always null here.
     */
    public static WidgetSnapshot loadSnapshot(WidgetRepository widgetRepository, Integer widgetId, int mask) {
        return widgetRepository.buildSnapshot((mask & 1) != 0 ? null : widgetId, null);
    }

    /**
     * Returns null when the key is absent or holds JSON null, so callers can tell a missing value
     * from zero. A present value that org.json cannot convert to int comes back as 0.
     */
    public static Integer optInteger(JSONObject json, String key) {
        if (json.has(key) && !json.isNull(key)) {
            return Integer.valueOf(json.optInt(key));
        }
        return null;
    }

    /**
     * Treats an absent key, JSON null, a blank string and the literal text "null" all as no value,
     * so callers only need one null check.
     */
    public static String optNonBlankString(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        String value = json.optString(key);
        if (StringUtils.isBlank(value) || value.equals("null")) {
            return null;
        }
        return value;
    }

    /**
     * Null, blank or unparseable text yields the shared empty list instead of an exception.
     * Callers such as buildSnapshot rely on an empty result to trigger their next fallback.
     */
    public static List parseReadings(String readingsJson) {
        List sortedReadings;
        if (readingsJson != null && !StringUtils.isBlank(readingsJson)) {
            try {
                JSONArray jSONArray = new JSONArray(readingsJson);
                ArrayList parsedReadings = new ArrayList();
                int length = jSONArray.length();
                for (int index = 0; index < length; index++) {
                    // Elements that are not objects are skipped rather than failing the whole
                    // array.
                    JSONObject readingJson = jSONArray.optJSONObject(index);
                    if (readingJson != null) {
                        // A missing dateMillis or sgv becomes 0 and a missing direction becomes
                        // "Flat". The zero values are removed by the filter below.
                        parsedReadings.add(new WidgetReading(readingJson.optLong("dateMillis"), readingJson.optInt("sgv"), readingJson.optString("direction", "Flat")));
                    }
                }
                ArrayList validReadings = new ArrayList();
                Iterator it = parsedReadings.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    WidgetReading widgetReading = (WidgetReading) next;
                    // Both values must be positive. For example,
                    // [{"dateMillis":1000,"sgv":120},{"sgv":95}] keeps only the first entry,
                    // because the second has dateMillis 0.
                    if (widgetReading.sgv > 0 && widgetReading.dateMillis > 0L) {
                        validReadings.add(next);
                    }
                }
                // The order comes from BaseProfileComparator(16), and the sorted copy is what the
                // caller receives.
                sortedReadings = ListUtils.sortedWith(validReadings, new BaseProfileComparator(16));
                return sortedReadings;
            } catch (Exception unused) {
                // Any exception while parsing discards the whole array, not just the bad element.
                return EmptyLists.INSTANCE;
            }
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Removes the six override keys that loadProfileOverrides reads, plus this widget's readings
     * cache key and its fetch timestamp, in one editor. apply() updates memory at once and writes
     * to disk asynchronously. A later loadSettings for this id therefore falls back to the global
     * keys.
     */
    public final void removeProfilePrefs(int widgetId) {
        this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().remove(AppUtils.buildWidgetKey(widgetId, "profile_id")).remove(AppUtils.buildWidgetKey(widgetId, "background_style")).remove(AppUtils.buildWidgetKey(widgetId, "accent_style")).remove(AppUtils.buildWidgetKey(widgetId, "content_density")).remove(AppUtils.buildWidgetKey(widgetId, "face_style")).remove(AppUtils.buildWidgetKey(widgetId, "show_sparkline")).remove(AppUtils.cacheKeyFor(widgetId)).remove("cached_fetch_millis_" + widgetId).apply();
    }

    /**
     * The message depends only on whether a data source is configured, not on whether readings
     * exist. buildSnapshot attaches it unchanged even when readings are found.
     */
    public final WidgetSnapshot loadSnapshotWithMessage(Integer widgetId) {
        WidgetSettings settings = loadSettings(widgetId);
        // Only the exact code "ar" selects the Arabic strings. Every other code, including an
        // empty one, gets English.
        String notConfiguredMessage = settings.languageCode.equals("ar") ? "افتح التطبيق للإعداد" : "Open ZenvaDex";
        String noReadingsMessage = settings.languageCode.equals("ar") ? "لا توجد قراءات" : "No readings";
        if (settings.isSourceConfigured()) {
            return buildSnapshot(widgetId, noReadingsMessage);
        }
        return buildSnapshot(widgetId, notConfiguredMessage);
    }

    /**
     * Any parse failure returns the empty list, and profiles with nothing to show are dropped
     * before sorting.
     */
    public final List loadFamily() {
        String familyJson = this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).getString("cached_family_json", "[]");
        try {
            // A null stored value becomes "", which the JSONArray constructor rejects. The catch
            // below then returns the empty list.
            JSONArray jSONArray = new JSONArray(familyJson == null ? "" : familyJson);
            ArrayList profiles = new ArrayList();
            int length = jSONArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject profileJson = jSONArray.optJSONObject(index);
                if (profileJson != null) {
                    JSONObject latestJson = profileJson.optJSONObject("latest");
                    WidgetReading widgetReading = null;
                    if (latestJson != null) {
                        // A latest reading is built only when both sgv and dateMillis are
                        // positive. Otherwise the profile keeps latest as null and survives the
                        // filter only if it has an error message.
                        int sgv = latestJson.optInt("sgv", 0);
                        long dateMillis = latestJson.optLong("dateMillis", 0L);
                        if (sgv > 0 && dateMillis > 0) {
                            widgetReading = new WidgetReading(dateMillis, sgv, latestJson.optString("direction", "Flat"));
                        }
                    }
                    // The optString fallback applies only when the key is missing, so a present
                    // but blank id is replaced on the next line. For example, a third element with
                    // "id":"" gets "profile_2".
                    String id = profileJson.optString("id", "profile_" + index);
                    if (StringUtils.isBlank(id)) {
                        id = "profile_" + index;
                    }
                    String name = profileJson.optString("name", "ZenvaDex");
                    if (StringUtils.isBlank(name)) {
                        name = "ZenvaDex";
                    }
                    int colorValue = profileJson.optInt("colorValue", Color.rgb(48, 209, 88));
                    // A missing rank defaults to the index plus 999, so index 2 gives 1001.
                    int priorityRank = profileJson.optInt("priorityRank", index + 999);
                    String errorMessage = optNonBlankString(profileJson, "errorMessage");
                    // Non-positive timestamps are turned into null, so consumers only have to
                    // check for null.
                    Long lastFetchMillis = profileJson.has("lastFetchMillis") && !profileJson.isNull("lastFetchMillis") ? Long.valueOf(profileJson.optLong("lastFetchMillis", 0L)) : null;
                    if (lastFetchMillis != null && lastFetchMillis.longValue() <= 0) {
                        lastFetchMillis = null;
                    }
                    profiles.add(new WidgetFamilyProfile(id, name, colorValue, priorityRank, errorMessage, lastFetchMillis, widgetReading, optInteger(profileJson, "deltaPer5"), optInteger(profileJson, "minutesToLow"), optInteger(profileJson, "minutesToHigh"), optNonBlankString(profileJson, "risk"), optNonBlankString(profileJson, "pattern"), optNonBlankString(profileJson, "driveReadiness"), optInteger(profileJson, "stabilityScore"), optInteger(profileJson, "inRangePercent")));
                }
            }
            ArrayList usableProfiles = new ArrayList();
            for (Object candidate : profiles) {
                WidgetFamilyProfile widgetFamilyProfile = (WidgetFamilyProfile) candidate;
                // An entry is kept if it has either a reading or an error message.
                if (widgetFamilyProfile.latest != null || widgetFamilyProfile.errorMessage != null) {
                    usableProfiles.add(candidate);
                }
            }
            BaseProfileComparator comparator = new BaseProfileComparator(15);
            // Sorted by ProfileComparator wrapping BaseProfileComparator(15). The sorted copy is
            // returned.
            return ListUtils.sortedWith(usableProfiles, new ProfileComparator(comparator));
        } catch (Exception unused) {
            return EmptyLists.INSTANCE;
        }
    }

    /**
     * Keeps only the profiles from profiles_json that WidgetProfile.isXdripSource accepts. If none
     * pass, it builds one profile with id "active" from the global keys, and returns it only if
     * that profile also passes.
     */
    public final List loadProfiles() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        String profilesJson = sharedPreferences.getString("profiles_json", "[]");
        // Turning null into "" makes the JSONArray constructor throw. The exception is swallowed,
        // and control reaches the global-key fallback.
        if (profilesJson == null) {
            profilesJson = "";
        }
        ArrayList profiles = new ArrayList();
        try {
            JSONArray jSONArray = new JSONArray(profilesJson);
            int length = jSONArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject profileJson = jSONArray.optJSONObject(index);
                if (profileJson != null) {
                    String id = profileJson.optString("id", "profile_" + index);
                    if (StringUtils.isBlank(id)) {
                        id = "profile_" + index;
                    }
                    String name = profileJson.optString("name", "ZenvaDex");
                    if (StringUtils.isBlank(name)) {
                        name = "ZenvaDex";
                    }
                    int colorValue = profileJson.optInt("colorValue", Color.rgb(48, 209, 88));
                    // A blank source kind is replaced by the default, so isXdripSource always
                    // receives a non-blank value.
                    String sourceKind = profileJson.optString("sourceKind", "nightscoutV1");
                    if (StringUtils.isBlank(sourceKind)) {
                        sourceKind = "nightscoutV1";
                    }
                    String credentialRef = profileJson.optString("credentialRef", "");
                    WidgetProfile widgetProfile = new WidgetProfile(id, name, colorValue, sourceKind, credentialRef);
                    if (widgetProfile.isXdripSource()) {
                        profiles.add(widgetProfile);
                    }
                }
            }
        } catch (Exception unused) {
        }
        // An exception partway through leaves the entries parsed before it in the list. The
        // fallback is used only when no entry passed the filter.
        if (!profiles.isEmpty()) {
            return profiles;
        }
        String storedSourceKind = sharedPreferences.getString("source_kind", "nightscoutV1");
        String sourceKind = storedSourceKind == null ? "" : storedSourceKind;
        if (StringUtils.isBlank(sourceKind)) {
            sourceKind = "nightscoutV1";
        }
        String storedProfileName = sharedPreferences.getString("profile_name", "ZenvaDex");
        String profileName = storedProfileName == null ? "" : storedProfileName;
        if (StringUtils.isBlank(profileName)) {
            profileName = "ZenvaDex";
        }
        int colorValue = sharedPreferences.getInt("profile_color_value", Color.rgb(48, 209, 88));
        String credentialRef = sharedPreferences.getString("credential_ref", "");
        if (credentialRef == null) {
            credentialRef = "";
        }
        // The fixed id "active" is what a widget's stored profile_id must equal for loadSettings
        // to select this fallback.
        WidgetProfile fallbackProfile = new WidgetProfile("active", profileName, colorValue, sourceKind, credentialRef);
        return !fallbackProfile.isXdripSource() ? EmptyLists.INSTANCE : android.support.v4.media.a_2.listOf(fallbackProfile);
    }

    /**
     * widgetId is a widget id. Null means no per-widget overrides, so every value comes from the
     * global keys.
     */
    public final WidgetSettings loadSettings(Integer widgetId) {
        // Each value comes from the matched profile, else from the per-widget override where one
        // exists, else from the global key with its default.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        // Sensitive options only take effect once the gates version is 1
        boolean gatesEnabled = sharedPreferences.getInt("sensitive_surface_gates_version", 0) == 1;
        WidgetConfig overrides;
        // Without a widget id, an all-null WidgetConfig makes every override below fall back to
        // the global keys.
        if (widgetId != null) {
            overrides = loadProfileOverrides(widgetId.intValue());
        } else {
            overrides = new WidgetConfig(null, null, null, null, null, null);
        }
        String profileId = overrides.profileId;
        WidgetProfile profile = null;
        if (profileId != null) {
            // A blank stored profile id counts as none, so the profile lookup is skipped.
            if (StringUtils.isBlank(profileId)) {
                profileId = null;
            }
            if (profileId != null) {
                // The search goes through loadProfiles, so only profiles passing its filter, or
                // the "active" fallback, can match. An unmatched id leaves profile null, which
                // sends the name, color, source and credential to the global keys and leaves
                // selectedProfileId null.
                Iterator it = loadProfiles().iterator();
                while (it.hasNext()) {
                    Object candidate = it.next();
                    if (((WidgetProfile) candidate).profileId.equals(profileId)) {
                        profile = (WidgetProfile) candidate;
                        break;
                    }
                }
            }
        }
        String selectedProfileId = profile != null ? profile.profileId : null;
        String profileName;
        if (profile != null) {
            profileName = profile.name;
        } else {
            // A blank stored name is kept as it is here; only null becomes "".
            profileName = sharedPreferences.getString("profile_name", "ZenvaDex");
            if (profileName == null) {
                profileName = "";
            }
        }
        int colorValue = profile != null ? profile.colorValue : sharedPreferences.getInt("profile_color_value", Color.rgb(48, 209, 88));
        String sourceKind;
        if (profile != null) {
            sourceKind = profile.sourceKind;
        } else {
            sourceKind = sharedPreferences.getString("source_kind", "nightscoutV1");
            if (sourceKind == null) {
                sourceKind = "";
            }
            if (StringUtils.isBlank(sourceKind)) {
                sourceKind = "nightscoutV1";
            }
        }
        String credentialRef;
        if (profile != null) {
            credentialRef = profile.credentialRef;
        } else {
            credentialRef = sharedPreferences.getString("credential_ref", "");
            if (credentialRef == null) {
                credentialRef = "";
            }
        }
        // These values are global only and are read directly with their defaults. For example, if
        // nothing is stored, lowThreshold is 70 and highThreshold is 180.
        int refreshMinutes = sharedPreferences.getInt("refresh_minutes", 5);
        int staleMinutes = sharedPreferences.getInt("stale_minutes", 15);
        int lowThreshold = sharedPreferences.getInt("low_threshold", 70);
        int highThreshold = sharedPreferences.getInt("high_threshold", 180);
        String storedLanguage = sharedPreferences.getString("language", "en");
        String languageCode = storedLanguage == null ? "" : storedLanguage;
        boolean showDelta = sharedPreferences.getBoolean("show_delta", true);
        // Each flag joined with gatesEnabled is false unless the gates version is 1 and the stored
        // flag is true, whatever the flag's own default.
        boolean showPrediction = gatesEnabled && sharedPreferences.getBoolean("show_prediction", false);
        int predictionHorizonMinutes = sharedPreferences.getInt("prediction_horizon_minutes", 30);
        boolean carPriorityMode = sharedPreferences.getBoolean("car_priority_mode", true);
        boolean carNotificationsEnabled = gatesEnabled && sharedPreferences.getBoolean("car_notifications_enabled", false);
        boolean carNotificationDetails = gatesEnabled && sharedPreferences.getBoolean("car_notification_details", false);
        String storedWatchPlatform = sharedPreferences.getString("watch_platform", "auto");
        String watchPlatform = storedWatchPlatform == null ? "" : storedWatchPlatform;
        String storedWatchFaceStyle = sharedPreferences.getString("watch_face_style", "official");
        String watchFaceStyle = storedWatchFaceStyle == null ? "" : storedWatchFaceStyle;
        String storedWatchPrivacyMode = sharedPreferences.getString("watch_privacy_mode", "full");
        String watchPrivacyMode = storedWatchPrivacyMode == null ? "" : storedWatchPrivacyMode;
        boolean watchNotificationsEnabled = gatesEnabled && sharedPreferences.getBoolean("watch_notifications_enabled", false);
        boolean smartAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("smart_alerts_enabled", false);
        boolean urgentLowAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("urgent_low_alerts_enabled", false);
        boolean urgentHighAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("urgent_high_alerts_enabled", false);
        boolean predictiveAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("predictive_alerts_enabled", false);
        boolean staleDataAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("stale_data_alerts_enabled", false);
        boolean lockScreenAlertsEnabled = gatesEnabled && sharedPreferences.getBoolean("lock_screen_alerts_enabled", false);
        int urgentLowThreshold = sharedPreferences.getInt("urgent_low_threshold", 55);
        int urgentHighThreshold = sharedPreferences.getInt("urgent_high_threshold", 250);
        int alertRepeatMinutes = sharedPreferences.getInt("alert_repeat_minutes", 20);
        String widgetBackgroundStyle = overrides.backgroundStyle;
        // The override is used only when it is non-blank. A blank or missing override falls back
        // to the global key, so an empty override still yields "deepDark" if nothing global is
        // stored.
        if (widgetBackgroundStyle != null && StringUtils.isBlank(widgetBackgroundStyle)) {
            widgetBackgroundStyle = null;
        }
        if (widgetBackgroundStyle == null) {
            widgetBackgroundStyle = sharedPreferences.getString("widget_background_style", "deepDark");
            if (widgetBackgroundStyle == null) {
                widgetBackgroundStyle = "";
            }
        }
        String widgetAccentStyle = overrides.accentStyle;
        if (widgetAccentStyle != null && StringUtils.isBlank(widgetAccentStyle)) {
            widgetAccentStyle = null;
        }
        if (widgetAccentStyle == null) {
            widgetAccentStyle = sharedPreferences.getString("widget_accent_style", "status");
            if (widgetAccentStyle == null) {
                widgetAccentStyle = "";
            }
        }
        String widgetContentDensity = overrides.contentDensity;
        if (widgetContentDensity != null && StringUtils.isBlank(widgetContentDensity)) {
            widgetContentDensity = null;
        }
        if (widgetContentDensity == null) {
            widgetContentDensity = sharedPreferences.getString("widget_content_density", "balanced");
            if (widgetContentDensity == null) {
                widgetContentDensity = "";
            }
        }
        String faceStyle = overrides.faceStyle;
        if (faceStyle != null && StringUtils.isBlank(faceStyle)) {
            faceStyle = null;
        }
        // No global key exists for face style, so without a non-blank override it is always
        // "official".
        if (faceStyle == null) {
            faceStyle = "official";
        }
        Boolean showSparkline = overrides.showSparkline;
        // A stored per-widget Boolean wins even when it is false. Null means read the global key,
        // which defaults to true.
        boolean widgetShowSparkline = showSparkline != null ? showSparkline.booleanValue() : sharedPreferences.getBoolean("widget_show_sparkline", true);
        boolean widgetEnabled = gatesEnabled && sharedPreferences.getBoolean("widget_enabled", false);
        return new WidgetSettings(selectedProfileId, profileName, colorValue, sourceKind, credentialRef, refreshMinutes, staleMinutes, lowThreshold, highThreshold, languageCode, showDelta, showPrediction, predictionHorizonMinutes, carPriorityMode, carNotificationsEnabled, carNotificationDetails, watchPlatform, watchFaceStyle, watchPrivacyMode, watchNotificationsEnabled, smartAlertsEnabled, urgentLowAlertsEnabled, urgentHighAlertsEnabled, predictiveAlertsEnabled, staleDataAlertsEnabled, lockScreenAlertsEnabled, urgentLowThreshold, urgentHighThreshold, alertRepeatMinutes, widgetBackgroundStyle, widgetAccentStyle, widgetContentDensity, faceStyle, widgetShowSparkline, widgetEnabled);
    }

    /**
     * Loads the settings first, because their selectedProfileId decides which reading caches are
     * consulted. The message is passed through unchanged.
     */
    public final WidgetSnapshot buildSnapshot(Integer widgetId, String message) {
        List list;
        WidgetSettings settings = loadSettings(widgetId);
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        Object found = null;
        String widgetReadingsJson = sharedPreferences.getString(AppUtils.cacheKeyFor(widgetId), null);
        String selectedProfileId = settings.selectedProfileId;
        // The per-widget cache wins whenever its key exists, even if its JSON parses to nothing.
        // Only when that key is absent is the per-profile cache read. For example, with profile
        // "p1" selected and no widget cache, it reads "cached_readings_profile_p1".
        List readings = parseReadings(widgetReadingsJson != null ? widgetReadingsJson : selectedProfileId != null ? sharedPreferences.getString("cached_readings_profile_".concat(selectedProfileId), null) : null);
        // The list can be empty because of missing keys, malformed JSON or every entry being
        // filtered out.
        if (readings.isEmpty()) {
            if (selectedProfileId != null) {
                // Linear search of the already filtered family list. The first entry with a
                // matching id wins.
                Iterator it = loadFamily().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (((WidgetFamilyProfile) next).profileId.equals(selectedProfileId)) {
                            found = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                WidgetFamilyProfile widgetFamilyProfile = (WidgetFamilyProfile) found;
                // A family entry kept only for its error message has latest null, so the readings
                // stay empty.
                WidgetReading latest = widgetFamilyProfile != null ? widgetFamilyProfile.latest : null;
                if (latest != null) {
                    // In this path the readings hold at most that single latest value.
                    list = android.support.v4.media.a_2.listOf(latest);
                } else {
                    list = EmptyLists.INSTANCE;
                }
                readings = list;
            } else {
                // The global list is used only when no profile is selected. A missing key gives
                // "[]", which parses to an empty list.
                String globalReadingsJson = sharedPreferences.getString("cached_readings_json", "[]");
                readings = parseReadings(globalReadingsJson != null ? globalReadingsJson : "");
            }
        }
        return new WidgetSnapshot(settings, readings, message);
    }

    /**
     * Returns the raw per-widget values without blank checks; loadSettings treats blanks as
     * absent. Missing string keys come back as null.
     */
    public final WidgetConfig loadProfileOverrides(int widgetId) {
        boolean showSparkline;
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        String profileId = sharedPreferences.getString(AppUtils.buildWidgetKey(widgetId, "profile_id"), null);
        String backgroundStyle = sharedPreferences.getString(AppUtils.buildWidgetKey(widgetId, "background_style"), null);
        String accentStyle = sharedPreferences.getString(AppUtils.buildWidgetKey(widgetId, "accent_style"), null);
        String contentDensity = sharedPreferences.getString(AppUtils.buildWidgetKey(widgetId, "content_density"), null);
        // The false assigned when the key is absent is never used, because the constructor call
        // below passes null for the sparkline in that case.
        if (sharedPreferences.contains(AppUtils.buildWidgetKey(widgetId, "show_sparkline"))) {
            showSparkline = sharedPreferences.getBoolean(AppUtils.buildWidgetKey(widgetId, "show_sparkline"), true);
        } else {
            showSparkline = false;
        }
        // A null Boolean records that this widget has no sparkline override, so loadSettings reads
        // the global key instead.
        return new WidgetConfig(profileId, backgroundStyle, accentStyle, contentDensity, sharedPreferences.getString(AppUtils.buildWidgetKey(widgetId, "face_style"), null), sharedPreferences.contains(AppUtils.buildWidgetKey(widgetId, "show_sparkline")) ? Boolean.valueOf(showSparkline) : null);
    }
}
