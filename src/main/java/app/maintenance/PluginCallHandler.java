/*
 * Routes platform-channel method calls from MainActivity to handlers. The handler is chosen first
 * by the mode given at construction and then by the string in call.e. Mode 0 caches readings,
 * family snapshots and settings in the private settings preferences and refreshes widget, watch
 * and notification surfaces. Mode 1 saves reports, modes 2 and 3 validate and apply credential
 * commands, mode 4 runs a validated read against a bound remote source, and any other mode
 * verifies credential references and drives the clear-all lifecycle. The credential, transport and
 * clear-all paths share MainActivity's credentialRecords, credentialStore and credentialRuntime,
 * which must be set before those calls arrive. Malformed requests are answered with reply.error,
 * and any throwable that escapes a handler is rethrown unchanged through sneakyThrow.
 */
package app.maintenance;

import app.apicall.AppUtils;
import app.apicall.ParsedEnvelope;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.media.session.s_2;

import app.bridge.ReplyCallback;
import app.channel.MethodHandler;
import app.checks.Checks;
import app.collections.EmptyLists;
import app.collections.ListFactory;
import app.collections.ListUtils;
import app.collections.MapUtils;
import app.collections.MutationKind;
import app.collections.SetUtils;
import app.intrinsics.ObjectUtils;
import app.notify.GlucoseNotificationHelper;
import app.ranges.IntRange;
import app.response.ResponsePayload;
import app.result.FailureBox;
import app.result.KeyValue;
import app.storage.ClearAllStore;
import app.support.SharedUtils;
import app.text.Charsets;
import app.text.PatternMatcher;
import app.text.StringUtils;
import widget.WidgetUtils;

import com.zenvadex.app.MainActivity;

import java.io.File;
import java.net.URI;
import java.time.Instant;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.clearall.Accepted;
import app.clearall.ActiveState;
import app.clearall.BoundNightscoutConfigV1;
import app.clearall.BridgeTags;
import app.clearall.CareLinkLoginCommandV1;
import app.clearall.CleanupMarker;
import app.clearall.CleanupOutcome;
import app.clearall.ClearAllCommand;
import app.clearall.ClearAllCommandV1;
import app.clearall.ClearAllController;
import app.clearall.ClearAllPhase;
import app.clearall.ClearState;
import app.clearall.CompletionMarker;
import app.clearall.CredentialCodecKt;
import app.clearall.CredentialJournalEntry;
import app.clearall.CredentialRegistryEntry;
import app.clearall.CredentialStore;
import app.clearall.DeleteCommandV1;
import app.clearall.DeleteMarker;
import app.clearall.EmptyMarker;
import app.clearall.ErrorCode;
import app.clearall.FailureReason;
import app.clearall.FailureResult;
import app.clearall.GlobalClearStatusV1;
import app.clearall.History;
import app.clearall.HttpFailure;
import app.clearall.IdleState;
import app.clearall.ImportLegacyCommand;
import app.clearall.JournalStage;
import app.clearall.Latest;
import app.clearall.MutationType;
import app.clearall.NightscoutHttpResponse;
import app.clearall.NightscoutRegistryBinding;
import app.clearall.NightscoutTransportRequest;
import app.clearall.NoneState;
import app.clearall.NullMarker;
import app.clearall.OperationCompletionMarker;
import app.clearall.PayloadRequest;
import app.clearall.PersistPhase;
import app.clearall.ReadRequest;
import app.clearall.ReadingStore;
import app.clearall.ReplaceCommand;
import app.clearall.ResponseJson;
import app.clearall.ServerKind;
import app.clearall.StateException;
import app.clearall.TokenUtils;
import app.clearall.TransportFailure;
import app.clearall.TransportResult;
import app.clearall.TransportSuccess;
import app.clearall.ValidatorHolder;
import app.clearall.WireObject;
import app.clearall.WireStatus;

/**
 * Serves the platform channel calls of {@link MainActivity}; {@link #mode} selects the channel.
 */
public final class PluginCallHandler implements MethodHandler {
    /** Selects which channel's calls this handler serves. */
    public final int mode;
    /**
     * Activity whose preferences, files, report writers and credential collaborators the handlers
     * read and write; onMethodCall copies it into a local before dispatching.
     */
    public final MainActivity activity;

    /**
     * Stores both values unchanged. A mode without its own case falls to the default branch, so
     * any value other than 0 to 4 serves the reference and clear-all calls.
     */
    public PluginCallHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Dispatches on mode and then on the string in call.e. The whole body sits in one try, so
     * JSONException from org.json and ClassCastException from a cast on an argument of an
     * unexpected type leave through sneakyThrow with their original type instead of becoming an
     * error reply.
     */
    @Override
    public final void onMethodCall(s_2 call, ReplyCallback reply) {
        try {
            int mode = this.mode;
            MainActivity mainActivity = this.activity;
            switch (mode) {
                case 0:
                    BridgeTags _processTag = MainActivity.processToken;
                    // Boxed Integer 1, used both as the version a sensitive-gate map must carry
                    // and as the schemaVersion echoed by the analytics tombstone reply.
                    Integer schemaVersion = 1;
                    switch ((String) call.e) {
                        // Rebuilds the reading list from the global cache that saveLatestReadings
                        // writes. A missing key yields "[]" and an empty reply list. A stored
                        // string that is not a JSON array makes the JSONArray constructor throw
                        // JSONException, which the outer catch rethrows, so no reply is sent from
                        // this path.
                        case "loadLatestReadings":
                            SharedPreferences prefs0 = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                            String cached0 = prefs0.getString("cached_readings_json", "[]");
                            if (cached0 == null) cached0 = "";
                            JSONArray arr0 = new JSONArray(cached0);
                            ArrayList<Object> list0 = new ArrayList<>();
                            int c0 = arr0.length();
                            for (int i0 = 0; i0 < c0; i0++) {
                                JSONObject obj = arr0.optJSONObject(i0);
                                // Entries that are not objects are dropped. So are entries whose
                                // sgv or dateMillis is zero or negative, and a missing field reads
                                // as 0 through optInt or optLong. Example:
                                // {"sgv":112,"dateMillis":0} is dropped, while
                                // {"sgv":112,"dateMillis":1} survives with direction Flat.
                                if (obj == null) continue;
                                int sgv = obj.optInt("sgv", 0);
                                long millis = obj.optLong("dateMillis", 0L);
                                if (sgv <= 0 || millis <= 0L) continue;
                                KeyValue[] pairs0 = new KeyValue[3];
                                Integer sgvInt0 = sgv;
                                pairs0[0] = new KeyValue("sgv", sgvInt0);
                                // A missing direction becomes "Flat"; in this path a blank
                                // direction is kept as stored, unlike the watch-sync parse in
                                // saveSettings, which also replaces blanks.
                                String direction = obj.optString("direction", "Flat");
                                pairs0[1] = new KeyValue("direction", direction);
                                Long millis2 = millis;
                                pairs0[2] = new KeyValue("dateMillis", millis2);
                                // Each kept reading becomes a three-entry map from MapUtils.mapOf,
                                // so the reply carries only sgv, direction and dateMillis whatever
                                // else the cached object held.
                                list0.add(MapUtils.mapOf(pairs0));
                            }
                            reply.success(list0);
                            return;

                        // Answers with the enrollment_disabled error every time; nothing is read
                        // or stored for this method.
                        case "careLinkBrowserLogin":
                            reply.error("enrollment_disabled", "CareLink enrollment is unavailable", null);
                            return;

                        case "saveLatestReadings":
                            // The value call.z gives for "readings" must be a List of Maps or
                            // null. Null becomes the empty list, while any other type fails this
                            // cast, or the Map cast in the loop, and escapes through the outer
                            // catch.
                            List readings = (List) call.z("readings");
                            if (readings == null) {
                                readings = EmptyLists.INSTANCE;
                            }

                            String profileId = "";
                            String _profileRaw = (String) call.z("profileId");
                            if (_profileRaw != null) {
                                profileId = _profileRaw;
                            }

                            JSONArray readingsArr = new JSONArray();
                            // Only the entries ListUtils.take yields for 12 reach the cache, while
                            // the untouched list still goes to syncWatchData below. JSONObject.put
                            // with a null value stores no key, so a reading map without sgv is
                            // written without that field and is later skipped by
                            // loadLatestReadings.
                            for (Map r : (List<Map>) ListUtils.take(12, readings)) {
                                readingsArr.put(new JSONObject()
                                        .put("sgv", r.get("sgv"))
                                        .put("direction", r.get("direction"))
                                        .put("dateMillis", r.get("dateMillis")));
                            }

                            // One timestamp serves both the global and the per-profile entries, so
                            // both caches report the same fetch time.
                            long fetchMillis = System.currentTimeMillis();
                            SharedPreferences.Editor editor = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("cached_readings_json", readingsArr.toString())
                                    .putLong("cached_fetch_millis", fetchMillis);
                            // A blank profileId writes only the global keys. Otherwise the same
                            // JSON is also stored under keys suffixed with the id, and the watch
                            // sync in saveSettings reads that per-profile entry before the global
                            // one.
                            if (!StringUtils.isBlank(profileId)) {
                                editor.putString("cached_readings_profile_" + profileId, readingsArr.toString());
                                editor.putLong("cached_fetch_millis_profile_" + profileId, fetchMillis);
                            }
                            // apply() commits to memory at once and writes to disk in the
                            // background, so the refresh calls below run against the new in-memory
                            // values even if the disk write has not finished.
                            editor.apply();

                            // Receives the full list, not the truncated cache, together with the
                            // possibly empty profileId.
                            mainActivity.syncWatchData(profileId, readings);

                            WidgetUtils.sendCacheUpdated(mainActivity);

                            // Notifications are refreshed and the next refresh is scheduled on
                            // every successful save of readings, independent of the sensitive
                            // gates that saveSettings applies.
                            GlucoseNotificationHelper.refreshNotifications(mainActivity);
                            GlucoseNotificationHelper.scheduleRefresh(mainActivity, null);

                            reply.success(null);
                            return;

                        // Serialises the profiles that ListUtils.take yields for 8 into
                        // cached_family_json with its own fetch time, then notifies widgets. Watch
                        // and notification surfaces are not touched by this method.
                        case "saveFamilySnapshot":
                            List profilesList;
                            List _profilesRaw = (List) call.z("profiles");
                            if (_profilesRaw != null) {
                                profilesList = _profilesRaw;
                            } else {
                                profilesList = EmptyLists.INSTANCE;
                            }

                            JSONArray familyArr = new JSONArray();
                            for (Map profile : (List<Map>) ListUtils.take(8, profilesList)) {
                                Object _latest = profile.get("latest");
                                // A latest value that is not a Map is ignored, so that profile is
                                // written without a latest object instead of failing the whole
                                // snapshot.
                                Map latest = (Map) (_latest instanceof Map ? _latest : null);
                                // Fields are copied as they arrive, with no type or range check; a
                                // null value leaves its key out of the JSON object, as
                                // JSONObject.put removes the mapping.
                                JSONObject entry0 = new JSONObject()
                                        .put("id", profile.get("id"))
                                        .put("name", profile.get("name"))
                                        .put("colorValue", profile.get("colorValue"))
                                        .put("priorityRank", profile.get("priorityRank"))
                                        .put("errorMessage", profile.get("errorMessage"))
                                        .put("lastFetchMillis", profile.get("lastFetchMillis"))
                                        .put("deltaPer5", profile.get("deltaPer5"))
                                        .put("minutesToLow", profile.get("minutesToLow"))
                                        .put("minutesToHigh", profile.get("minutesToHigh"))
                                        .put("risk", profile.get("risk"))
                                        .put("pattern", profile.get("pattern"))
                                        .put("driveReadiness", profile.get("driveReadiness"))
                                        .put("stabilityScore", profile.get("stabilityScore"))
                                        .put("inRangePercent", profile.get("inRangePercent"));
                                if (latest != null) {
                                    entry0.put("latest", new JSONObject()
                                            .put("sgv", latest.get("sgv"))
                                            .put("direction", latest.get("direction"))
                                            .put("dateMillis", latest.get("dateMillis")));
                                }
                                familyArr.put(entry0);
                            }

                            mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit()
                                    .putString("cached_family_json", familyArr.toString())
                                    .putLong("cached_family_fetch_millis", System.currentTimeMillis())
                                    .apply();

                            WidgetUtils.sendCacheUpdated(mainActivity);

                            reply.success(null);
                            return;

                        case "saveSettings":
                            // Validates the numeric fields as a group before anything is written.
                            // If call.f is not a Map, or any numeric field fails, the reply is
                            // invalid_schema and no preference changes. Only after that are
                            // strings, booleans and gates read with defaults, committed in one
                            // synchronous edit, read back and checked, and then pushed to watch,
                            // widget and notification surfaces.
                            String sourceKind;
                            Object _settingsArg = call.f;
                            Map settings = (Map) (_settingsArg instanceof Map ? _settingsArg : null);
                            SettingsNumericFields numeric = null;
                            if (settings != null) {
                                // This default applies only when the key is absent. A key that is
                                // present with null, a floating-point value or an out-of-range
                                // integer sets the colour to null, which rejects the request.
                                Integer profileColorValue = -13577896;
                                if (settings.containsKey("profileColorValue")) {
                                    Object v = settings.get("profileColorValue");
                                    profileColorValue = null;
                                    if (v != null && v instanceof Number) {
                                        // Floating-point types are refused even when whole, so
                                        // 4.27825536E9 as a Double is rejected while the same
                                        // number as a Long passes.
                                        if (v instanceof Double || v instanceof Float) {
                                            profileColorValue = null;
                                        } else {
                                            long colorValueLong = ((Number) v).longValue();
                                            // Accepts the unsigned 32-bit range and narrows to
                                            // int, so values at or above 2^31 wrap to negative
                                            // ints. For example, 4278255360 becomes -16711936.
                                            // Negative inputs and values of 2^32 or more are
                                            // refused.
                                            if (colorValueLong >= 0 && colorValueLong < 4294967296L) {
                                                profileColorValue = (int) colorValueLong;
                                            } else {
                                                profileColorValue = null;
                                            }
                                        }
                                    }
                                }
                                if (profileColorValue != null) {
                                    int profileColorValue1 = profileColorValue;
                                    // Each readBoundedInt call names a key, a default and the
                                    // IntRange to apply, and each result gates the next read. A
                                    // null at any step leaves numeric null, so the request is
                                    // rejected.
                                    Integer refreshMinutes = SharedUtils.readBoundedInt(settings, "refreshMinutes", 5, new IntRange(1, 60, 1));
                                    if (refreshMinutes != null) {
                                        int refreshMinutes1 = refreshMinutes;
                                        Integer staleMinutes = SharedUtils.readBoundedInt(settings, "staleMinutes", 15, new IntRange(5, 120, 1));
                                        if (staleMinutes != null) {
                                            int staleMinutes1 = staleMinutes;
                                            Integer lowThreshold = SharedUtils.readBoundedInt(settings, "lowThreshold", 70, new IntRange(40, 399, 1));
                                            if (lowThreshold != null) {
                                                int lowThreshold1 = lowThreshold;
                                                // The ranges chain on earlier results. With
                                                // lowThreshold 70, highThreshold gets a range from
                                                // 71 to 500 and urgentLowThreshold one from 40 to
                                                // 70. urgentHighThreshold gets one from the chosen
                                                // highThreshold to 500. Changing the order of these
                                                // reads would break the chain, because each bound
                                                // needs the value read before it.
                                                Integer highThreshold = SharedUtils.readBoundedInt(settings, "highThreshold", 180, new IntRange(lowThreshold1 + 1, 500, 1));
                                                if (highThreshold != null) {
                                                    int highThreshold1 = highThreshold;
                                                    Integer horizonMinutes = SharedUtils.readBoundedInt(settings, "predictionHorizonMinutes", 30, new IntRange(10, 90, 1));
                                                    if (horizonMinutes != null) {
                                                        int horizonMinutes1 = horizonMinutes;
                                                        Integer urgentLowThreshold = SharedUtils.readBoundedInt(settings, "urgentLowThreshold", 55, new IntRange(40, lowThreshold1, 1));
                                                        if (urgentLowThreshold != null) {
                                                            int urgentLowThreshold1 = urgentLowThreshold;
                                                            Integer urgentHighThreshold = SharedUtils.readBoundedInt(settings, "urgentHighThreshold", 250, new IntRange(highThreshold1, 500, 1));
                                                            if (urgentHighThreshold != null) {
                                                                int urgentHighThreshold1 = urgentHighThreshold;
                                                                Integer alertRepeatMinutes = SharedUtils.readBoundedInt(settings, "alertRepeatMinutes", 20, new IntRange(5, 120, 1));
                                                                if (alertRepeatMinutes != null) {
                                                                    int alertRepeatMinutes1 = alertRepeatMinutes;
                                                                    // Holds the validated numbers; the later reads take
                                                                    // them from this object rather than reading the map
                                                                    // again.
                                                                    numeric = new SettingsNumericFields(profileColorValue1,
                                                                            refreshMinutes1,
                                                                            staleMinutes1,
                                                                            lowThreshold1,
                                                                            highThreshold1,
                                                                            horizonMinutes1,
                                                                            urgentLowThreshold1,
                                                                            urgentHighThreshold1,
                                                                            alertRepeatMinutes1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (settings == null || numeric == null) {
                                reply.error("invalid_schema", "Settings request rejected", null);
                                return;
                            }

                            String profileName0 = (String) call.z("profileName");
                            if (profileName0 == null) profileName0 = "";
                            // Blank or missing strings fall back to literals throughout. A
                            // profileName of spaces is stored as the fallback name, while
                            // activeProfileId and credentialRef have no fallback and are stored as
                            // empty strings.
                            String safeProfileName = !StringUtils.isBlank(profileName0) ? profileName0 : "ZenvaDex";

                            String activeProfileId0 = (String) call.z("activeProfileId");
                            if (activeProfileId0 == null) activeProfileId0 = "";

                            int profileColorValue2 = numeric.profileColorValue;
                            sourceKind = (String) call.z("sourceKind");
                            if (sourceKind == null) sourceKind = "";
                            String safeSourceKind = !StringUtils.isBlank(sourceKind) ? sourceKind : "nightscoutV1";

                            String credentialRef = (String) call.z("credentialRef");
                            if (credentialRef == null) credentialRef = "";

                            int refreshMinutes2 = numeric.refreshMinutes;
                            int staleMinutes2 = numeric.staleMinutes;
                            int lowThreshold2 = numeric.lowThreshold;
                            int highThreshold2 = numeric.highThreshold;

                            String language = (String) call.z("language");
                            if (language == null) language = "";
                            String safeLanguage = !StringUtils.isBlank(language) ? language : "en";

                            // A value that is present but not a Boolean makes this cast throw, and
                            // the same holds for the other cast reads below; such a throw escapes
                            // before the commit, so nothing is written.
                            Boolean _showDelta = (Boolean) call.z("showDelta");
                            boolean showDelta = _showDelta != null ? _showDelta : true;

                            // The seven keys a version-1 gate map must hold besides version.
                            Set _gateKeys = SetUtils.setOf(new String[]{
                                    "showPrediction",
                                    "smartAlertsEnabled",
                                    "predictiveAlertsEnabled",
                                    "carNotificationsEnabled",
                                    "widgetEnabled",
                                    "watchNotificationsEnabled",
                                    "lockScreenAlertsEnabled"
                            });
                            Map sensitiveGates = (Map) call.z("sensitiveSurfaceGates");
                            Object _version = sensitiveGates != null ? sensitiveGates.get("version") : null;
                            // Gates count only for version 1 with exactly the known keys, each holding a Boolean.
                            boolean gatesValid = false;
                            if (_version instanceof Integer && _version.equals(schemaVersion)) {
                                // Sized for the gate keys plus version, so the comparison below
                                // needs both key sets to hold the same eight strings. A version
                                // sent as a Long already failed the instanceof Integer test above,
                                // even though it equals 1 numerically.
                                AbstractCollection expectedGateKeys = new LinkedHashSet<>(MapUtils.capacityFor(_gateKeys.size() + 1));
                                expectedGateKeys.addAll(_gateKeys);
                                expectedGateKeys.add("version");
                                if (ObjectUtils.areEqual(sensitiveGates.keySet(), expectedGateKeys)) {
                                    gatesValid = true;
                                    for (Object gateKey : _gateKeys) {
                                        if (!(sensitiveGates.get((String) gateKey) instanceof Boolean)) {
                                            gatesValid = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Every gated flag is read through isGateEnabled with the same
                            // validity result and map, so one invalid gate map affects all seven
                            // gated settings together.
                            boolean showPrediction = MainActivity.isGateEnabled(gatesValid, sensitiveGates, "showPrediction");

                            Integer _horizonMinutes = (Integer) call.z("predictionHorizonMinutes");
                            int predictionHorizonMinutes = _horizonMinutes != null ? _horizonMinutes : 30;

                            String mobileDisplayMode = (String) call.z("mobileDisplayMode");
                            if (mobileDisplayMode == null) mobileDisplayMode = "";
                            String safeMobileDisplayMode = !StringUtils.isBlank(mobileDisplayMode) ? mobileDisplayMode : "balanced";

                            String chartDisplayMode = (String) call.z("chartDisplayMode");
                            if (chartDisplayMode == null) chartDisplayMode = "";
                            String safeChartDisplayMode = !StringUtils.isBlank(chartDisplayMode) ? chartDisplayMode : "standard";

                            Boolean _showTrendSummary = (Boolean) call.z("showTrendSummary");
                            boolean showTrendSummary = _showTrendSummary != null ? _showTrendSummary : true;

                            String carLayoutTarget = (String) call.z("carLayoutTarget");
                            if (carLayoutTarget == null) carLayoutTarget = "";
                            String safeCarLayoutTarget = !StringUtils.isBlank(carLayoutTarget) ? carLayoutTarget : "adaptive";

                            String carDetailLevel = (String) call.z("carDetailLevel");
                            if (carDetailLevel == null) carDetailLevel = "";
                            String safeCarDetailLevel = !StringUtils.isBlank(carDetailLevel) ? carDetailLevel : "balanced";

                            Boolean _carPriorityMode = (Boolean) call.z("carPriorityMode");
                            boolean carPriorityMode = _carPriorityMode != null ? _carPriorityMode : true;

                            Boolean _carShowSparkline = (Boolean) call.z("carShowSparkline");
                            boolean carShowSparkline = _carShowSparkline != null ? _carShowSparkline : true;

                            Boolean _carUseLargeText = (Boolean) call.z("carUseLargeText");
                            boolean carUseLargeText = _carUseLargeText != null ? _carUseLargeText : true;

                            boolean carNotificationsEnabled = MainActivity.isGateEnabled(gatesValid, sensitiveGates, "carNotificationsEnabled");
                            Boolean _carNotificationDetails = (Boolean) call.z("carNotificationDetails");
                            boolean carNotificationDetails = _carNotificationDetails != null ? _carNotificationDetails : true;

                            String widgetBackgroundStyle = (String) call.z("widgetBackgroundStyle");
                            if (widgetBackgroundStyle == null) widgetBackgroundStyle = "";
                            String safeWidgetBackgroundStyle = !StringUtils.isBlank(widgetBackgroundStyle) ? widgetBackgroundStyle : "deepDark";

                            String widgetAccentStyle = (String) call.z("widgetAccentStyle");
                            if (widgetAccentStyle == null) widgetAccentStyle = "";
                            String safeWidgetAccentStyle = !StringUtils.isBlank(widgetAccentStyle) ? widgetAccentStyle : "status";

                            String widgetContentDensity = (String) call.z("widgetContentDensity");
                            if (widgetContentDensity == null) widgetContentDensity = "";
                            String safeWidgetContentDensity = !StringUtils.isBlank(widgetContentDensity) ? widgetContentDensity : "balanced";

                            Boolean _widgetShowSparkline = (Boolean) call.z("widgetShowSparkline");
                            boolean widgetShowSparkline = _widgetShowSparkline != null ? _widgetShowSparkline : true;

                            String watchPlatform = (String) call.z("watchPlatform");
                            if (watchPlatform == null) watchPlatform = "";
                            String safeWatchPlatform = !StringUtils.isBlank(watchPlatform) ? watchPlatform : "auto";

                            String watchFaceStyle = (String) call.z("watchFaceStyle");
                            if (watchFaceStyle == null) watchFaceStyle = "";
                            String safeWatchFaceStyle = !StringUtils.isBlank(watchFaceStyle) ? watchFaceStyle : "official";

                            String watchPrivacyMode = (String) call.z("watchPrivacyMode");
                            if (watchPrivacyMode == null) watchPrivacyMode = "";
                            String safeWatchPrivacyMode = !StringUtils.isBlank(watchPrivacyMode) ? watchPrivacyMode : "full";

                            boolean widgetEnabled = MainActivity.isGateEnabled(gatesValid, sensitiveGates, "widgetEnabled");
                            boolean watchNotificationsEnabled = MainActivity.isGateEnabled(gatesValid, sensitiveGates, "watchNotificationsEnabled");
                            boolean smartAlertsEnabled = MainActivity.isGateEnabled(gatesValid, sensitiveGates, "smartAlertsEnabled");

                            Boolean _urgentLowAlertsEnabled = (Boolean) call.z("urgentLowAlertsEnabled");
                            boolean urgentLowAlertsEnabled = _urgentLowAlertsEnabled != null ? _urgentLowAlertsEnabled : true;

                            Boolean _urgentHighAlertsEnabled = (Boolean) call.z("urgentHighAlertsEnabled");
                            boolean urgentHighAlertsEnabled = _urgentHighAlertsEnabled != null ? _urgentHighAlertsEnabled : true;

                            // Predictive and lock-screen alerts also need smartAlertsEnabled; with
                            // smart alerts off both are stored false, whatever their own gates
                            // hold.
                            boolean predictiveAlertsEnabled = smartAlertsEnabled
                                    && MainActivity.isGateEnabled(gatesValid, sensitiveGates, "predictiveAlertsEnabled");

                            Boolean _staleDataAlertsEnabled = (Boolean) call.z("staleDataAlertsEnabled");
                            boolean staleDataAlertsEnabled = _staleDataAlertsEnabled != null ? _staleDataAlertsEnabled : true;

                            boolean lockScreenAlertsEnabled = smartAlertsEnabled
                                    && MainActivity.isGateEnabled(gatesValid, sensitiveGates, "lockScreenAlertsEnabled");

                            int urgentLowThreshold2 = numeric.urgentLowThreshold;
                            int urgentHighThreshold2 = numeric.urgentHighThreshold;
                            int alertRepeatMinutes2 = numeric.alertRepeatMinutes;

                            List _profiles = (List) call.z("profiles");
                            List profilesListForJson = _profiles != null ? _profiles : EmptyLists.INSTANCE;

                            JSONArray profilesJson = new JSONArray();
                            // Profile rows keep five fields each, for the entries ListUtils.take
                            // yields for 12. The JSON string built here is later compared with the
                            // stored copy, so it must be the exact string that goes into the edit.
                            for (Map p : (List<Map>) ListUtils.take(12, profilesListForJson)) {
                                profilesJson.put(new JSONObject()
                                        .put("id", p.get("id"))
                                        .put("name", p.get("name"))
                                        .put("colorValue", p.get("colorValue"))
                                        .put("sourceKind", p.get("sourceKind"))
                                        .put("credentialRef", p.get("credentialRef")));
                            }

                            SharedPreferences nativeSettings = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                            // All settings go in one commit(), which writes synchronously and
                            // returns false on failure. The same edit removes the seven legacy
                            // source keys, so a successful save leaves none of them behind.
                            // sensitive_surface_gates_version records 1 only for a valid gate map,
                            // and the watch branch below reads that value back.
                            boolean committed = nativeSettings.edit()
                                    .putString("profile_name", safeProfileName)
                                    .putString("active_profile_id", activeProfileId0)
                                    .putInt("profile_color_value", profileColorValue2)
                                    .putString("source_kind", safeSourceKind)
                                    .putString("credential_ref", credentialRef)
                                    .remove("nightscout_url")
                                    .remove("nightscout_token")
                                    .remove("custom_path")
                                    .remove("source_username")
                                    .remove("source_password")
                                    .remove("source_region")
                                    .remove("source_account_id")
                                    .putInt("refresh_minutes", refreshMinutes2)
                                    .putInt("stale_minutes", staleMinutes2)
                                    .putInt("low_threshold", lowThreshold2)
                                    .putInt("high_threshold", highThreshold2)
                                    .putString("language", safeLanguage)
                                    .putBoolean("show_delta", showDelta)
                                    .putInt("sensitive_surface_gates_version", gatesValid ? 1 : 0)
                                    .putBoolean("show_prediction", showPrediction)
                                    .putInt("prediction_horizon_minutes", predictionHorizonMinutes)
                                    .putString("mobile_display_mode", safeMobileDisplayMode)
                                    .putString("chart_display_mode", safeChartDisplayMode)
                                    .putBoolean("show_trend_summary", showTrendSummary)
                                    .putString("car_layout_target", safeCarLayoutTarget)
                                    .putString("car_detail_level", safeCarDetailLevel)
                                    .putBoolean("car_priority_mode", carPriorityMode)
                                    .putBoolean("car_show_sparkline", carShowSparkline)
                                    .putBoolean("car_use_large_text", carUseLargeText)
                                    .putBoolean("car_notifications_enabled", carNotificationsEnabled)
                                    .putBoolean("car_notification_details", carNotificationDetails)
                                    .putString("widget_background_style", safeWidgetBackgroundStyle)
                                    .putString("widget_accent_style", safeWidgetAccentStyle)
                                    .putString("widget_content_density", safeWidgetContentDensity)
                                    .putBoolean("widget_show_sparkline", widgetShowSparkline)
                                    .putBoolean("widget_enabled", widgetEnabled)
                                    .putString("watch_platform", safeWatchPlatform)
                                    .putString("watch_face_style", safeWatchFaceStyle)
                                    .putString("watch_privacy_mode", safeWatchPrivacyMode)
                                    .putBoolean("watch_notifications_enabled", watchNotificationsEnabled)
                                    .putBoolean("smart_alerts_enabled", smartAlertsEnabled)
                                    .putBoolean("urgent_low_alerts_enabled", urgentLowAlertsEnabled)
                                    .putBoolean("urgent_high_alerts_enabled", urgentHighAlertsEnabled)
                                    .putBoolean("predictive_alerts_enabled", predictiveAlertsEnabled)
                                    .putBoolean("stale_data_alerts_enabled", staleDataAlertsEnabled)
                                    .putBoolean("lock_screen_alerts_enabled", lockScreenAlertsEnabled)
                                    .putInt("urgent_low_threshold", urgentLowThreshold2)
                                    .putInt("urgent_high_threshold", urgentHighThreshold2)
                                    .putInt("alert_repeat_minutes", alertRepeatMinutes2)
                                    .putString("profiles_json", profilesJson.toString())
                                    .commit();
                            // When commit reports failure, Checks.fail is called and this path
                            // sends no reply.
                            if (!committed) {
                                Checks.fail("Check failed.");
                                return;
                            }

                            // Read-back checks: the stored credential_ref and profiles_json must
                            // equal, as strings, the values just written, or Checks.fail is called
                            // without a reply.
                            String persistedRef = nativeSettings.getString("credential_ref", "");
                            if (persistedRef == null) persistedRef = "";
                            if (!persistedRef.equals(credentialRef)) {
                                Checks.fail("Check failed.");
                                return;
                            }
                            if (!ObjectUtils.areEqual(nativeSettings.getString("profiles_json", "[]"), profilesJson.toString())) {
                                Checks.fail("Check failed.");
                                return;
                            }

                            List _legacyKeys = ListFactory.listOf(
                                    new String[]{
                                            "nightscout_url",
                                            "nightscout_token",
                                            "custom_path",
                                            "source_username",
                                            "source_password",
                                            "source_region",
                                            "source_account_id"
                                    });
                            // Legacy source credentials must be gone after the commit.
                            for (Object legacyKey : _legacyKeys) {
                                if (nativeSettings.contains((String) legacyKey)) {
                                    Checks.fail("Check failed.");
                                    return;
                                }
                            }

                            // The watch branch needs the request's watch flag, the persisted gate
                            // version 1 and a true watch_notifications_enabled; any other
                            // combination calls clearSyncState instead of syncing.
                            if (watchNotificationsEnabled) {
                                SharedPreferences nativeSettings2 = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                                boolean hasEnabledWatchNotifications = nativeSettings2.getInt("sensitive_surface_gates_version", 0) == 1
                                        && nativeSettings2.getBoolean("watch_notifications_enabled", false);
                                if (hasEnabledWatchNotifications) {
                                    // The request's activeProfileId wins when it is not blank;
                                    // otherwise the stored active_profile_id is used, which this
                                    // save has just written from the same request value.
                                    String resolvedProfileId = StringUtils.isBlank(activeProfileId0)
                                            ? nativeSettings2.getString("active_profile_id", "")
                                            : activeProfileId0;
                                    if (resolvedProfileId == null) resolvedProfileId = "";

                                    // The per-profile cache is tried first, then the global cache.
                                    // Example: with id p1 and a cached_readings_profile_p1 entry
                                    // present, that entry is used; without it,
                                    // cached_readings_json is read, and an absent global entry
                                    // gives "[]" and an empty sync list.
                                    String readingsJson = null;
                                    if (!StringUtils.isBlank(resolvedProfileId)) {
                                        readingsJson = nativeSettings2.getString("cached_readings_profile_" + resolvedProfileId, null);
                                    }
                                    if (readingsJson == null) {
                                        readingsJson = nativeSettings2.getString("cached_readings_json", "[]");
                                        if (readingsJson == null) readingsJson = "";
                                    }

                                    ArrayList<Object> readingsList = new ArrayList<>();
                                    boolean readingsParsed = true;
                                    try {
                                        JSONArray readingsArray = new JSONArray(readingsJson);
                                        int c1 = readingsArray.length();
                                        for (int i3 = 0; i3 < c1; i3++) {
                                            JSONObject obj = readingsArray.optJSONObject(i3);
                                            if (obj == null) continue;
                                            int sgv2 = obj.optInt("sgv", 0);
                                            long millis = obj.optLong("dateMillis", 0L);
                                            // Applies the same filter as loadLatestReadings,
                                            // except that a blank direction is also replaced with
                                            // Flat.
                                            if (sgv2 > 0 && millis > 0L) {
                                                Integer sgvInt2 = sgv2;
                                                KeyValue sgvKey = new KeyValue("sgv", sgvInt2);

                                                String direction2 = obj.optString("direction", "Flat");
                                                if (StringUtils.isBlank(direction2)) direction2 = "Flat";
                                                KeyValue directionKey = new KeyValue("direction", direction2);

                                                Long millis3 = millis;
                                                KeyValue millisKey = new KeyValue("dateMillis", millis3);
                                                readingsList.add(MapUtils.mapOf(new KeyValue[]{sgvKey, directionKey, millisKey}));
                                            }
                                        }
                                    } catch (Exception ignored) {
                                        // Unparseable cached readings skip the watch sync.
                                        readingsParsed = false;
                                    }
                                    // A parse failure skips syncWatchData but does not fall back
                                    // to clearSyncState, so neither watch call runs in that case.
                                    if (readingsParsed) {
                                        mainActivity.syncWatchData(resolvedProfileId, readingsList);
                                    }
                                } else {
                                    mainActivity.clearSyncState();
                                }
                            } else {
                                mainActivity.clearSyncState();
                            }

                            // The widget broadcast runs on each save that passes the read-back
                            // checks, whatever the gates say.
                            WidgetUtils.sendCacheUpdated(mainActivity);

                            // Notifications stay active if any of car, watch or smart alerts is
                            // on, and are cancelled when all three are off. Before refreshing,
                            // a_2.G is called with request code 2401 when
                            // requestNotificationPermission is Boolean.TRUE, the SDK is TIRAMISU
                            // or later, and a_2.g returns nonzero for POST_NOTIFICATIONS.
                            if (carNotificationsEnabled || watchNotificationsEnabled || smartAlertsEnabled) {
                                Object _requestNotificationPermission = call.z("requestNotificationPermission");
                                if (ObjectUtils.areEqual(_requestNotificationPermission, Boolean.TRUE)
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                        && android.support.v4.media.a_2.g(
                                        mainActivity,
                                        "android.permission.POST_NOTIFICATIONS") != 0) {
                                    android.support.v4.media.a_2.G(
                                            mainActivity,
                                            new String[]{"android.permission.POST_NOTIFICATIONS"},
                                            2401);
                                }
                                GlucoseNotificationHelper.refreshNotifications(mainActivity);
                                GlucoseNotificationHelper.scheduleRefresh(mainActivity, null);
                            } else {
                                GlucoseNotificationHelper.cancelNotifications(mainActivity);
                            }

                            reply.success(null);
                            return;

                        // Removes the legacy analytics flag with a synchronous commit and replies
                        // complete only once the key is confirmed absent. The call can be
                        // repeated: when the key is already gone, the removal is skipped and the
                        // same complete map is returned.
                        case "applyAnalyticsRemovalTombstoneV1":
                            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                            // Short-circuit order means commit() runs only when the key exists; a
                            // commit that returns false goes to Checks.fail without a reply.
                            if (sharedPreferences.contains("google_analytics_enabled")
                                    && !sharedPreferences.edit().remove("google_analytics_enabled").commit()) {
                                Checks.fail("Check failed.");
                                return;
                            }
                            if (!sharedPreferences.contains("google_analytics_enabled")) {
                                KeyValue[] resultPairs = new KeyValue[]{
                                        new KeyValue("schemaVersion", schemaVersion),
                                        new KeyValue("status", "complete"),
                                        new KeyValue("legacyNativeKeyAbsent", Boolean.TRUE)
                                };
                                reply.success(MapUtils.mapOf(resultPairs));
                                return;
                            }
                            // Reached only if the key is still present after a commit that
                            // reported success.
                            Checks.fail("Check failed.");
                            return;

                        // Unknown names on this channel answer notImplemented rather than an
                        // error.
                        default:
                            reply.notImplemented();
                            return;
                    }
                case 1:
                    switch ((String) call.e) {
                        // Blank or missing file name and title take fallback literals, while
                        // content and visualPayload default to empty strings. buildReportPdf's
                        // return value is the success payload. Any Throwable it raises becomes
                        // report_pdf_failed with its message, which may be null.
                        case "saveReportPdf":
                            String fileName = (String) call.z("fileName");
                            if (fileName == null) fileName = "";
                            String fileName2 = !StringUtils.isBlank(fileName) ? fileName : "ZenvaDex-report.pdf";

                            String title0 = (String) call.z("title");
                            if (title0 == null) title0 = "";
                            String title = !StringUtils.isBlank(title0) ? title0 : "ZenvaDex Smart Report";

                            String report0 = (String) call.z("content");
                            if (report0 == null) report0 = "";

                            String _visualPayload = (String) call.z("visualPayload");
                            String visualPayload = _visualPayload != null ? _visualPayload : "";
                            try {
                                reply.success(mainActivity.buildReportPdf(fileName2, title, report0, visualPayload));
                            } catch (Throwable t) {
                                Throwable _t0 = t;
                                reply.error("report_pdf_failed", _t0.getMessage(), null);
                            }
                            return;

                        // Encodes the content as UTF-8 and passes the bytes to saveToDownloads
                        // with the chosen name, the fallback name and text/plain; any Throwable
                        // becomes report_save_failed with its message.
                        case "saveReportText":
                            String fileName3 = (String) call.z("fileName");
                            if (fileName3 == null) fileName3 = "";
                            String safeFileName = !StringUtils.isBlank(fileName3) ? fileName3 : "ZenvaDex-report.txt";

                            String report = (String) call.z("content");
                            if (report == null) report = "";
                            try {
                                byte[] bytes = report.getBytes(Charsets.UTF_8);
                                reply.success(mainActivity.saveToDownloads(
                                        safeFileName,
                                        "ZenvaDex-report.txt",
                                        "text/plain",
                                        bytes));
                            } catch (Throwable t) {
                                Throwable _t = t;
                                reply.error("report_save_failed", _t.getMessage(), null);
                            }
                            return;

                        default:
                            reply.notImplemented();
                            return;
                    }
                // Only importLegacyV1 with a payload that toPayloadTree accepts and parseOperation
                // can read gets through. Every other name on this mode, and every malformed
                // payload, gets invalid_schema rather than notImplemented. An accepted command's
                // operation, target and payload go straight to storeCredential, and its result is
                // the success payload.
                case 2:
                    Object _payloadArg = call.f;
                    WireObject payload = MainActivity.toPayloadTree(_payloadArg);
                    Object outcome = null;
                    if (payload != null && ((String) call.e).equals("importLegacyV1")) {
                        PayloadRequest op = CredentialCodecKt.parseOperation(payload);
                        // EmptyMarker marks a parse attempt that did not produce a command; only
                        // an Accepted outcome proceeds.
                        outcome = EmptyMarker.INSTANCE;
                        if (op != null) {
                            ImportLegacyCommand command = new ImportLegacyCommand(op.operationRef, op.targetRef, op.payload);
                            outcome = new Accepted(command);
                        }
                    }
                    if (outcome instanceof Accepted) {
                        ImportLegacyCommand command0 = (ImportLegacyCommand) ((Accepted) outcome).command;
                        reply.success(mainActivity.storeCredential(command0.operationRef, command0.targetRef, command0.payload));
                        return;
                    }
                    reply.error("invalid_schema", "Credential request rejected", null);
                    return;

                case 3:
                    handleCredentialCall(call, reply);
                    return;

                case 4:
                    handleExecuteCall(call, reply);
                    return;

                // call.f is used only when it is a Map. Otherwise arguments is null, and each case
                // either rejects or hands null on to MainActivity.
                default:
                    Integer referenceSchemaVersion = 1;
                    Object _arguments0 = call.f;
                    Map arguments = (Map) (_arguments0 instanceof Map ? _arguments0 : null);
                    switch ((String) call.e) {
                        // The key set must be exactly schemaVersion and credentialRef,
                        // schemaVersion must equal Integer 1, and credentialRef must be a String;
                        // any extra key or wrong type answers invalid_schema. Once the shape
                        // passes, the reply is a success whose verified field carries the outcome.
                        case "verifyReferenceV1":
                            if (ObjectUtils.areEqual(arguments != null ? arguments.keySet() : null,
                                    SetUtils.setOf(new String[]{"schemaVersion", "credentialRef"}))
                                    && ObjectUtils.areEqual(arguments.get("schemaVersion"), referenceSchemaVersion)
                                    && (arguments.get("credentialRef") instanceof String)) {
                                KeyValue schemaVersionKey = new KeyValue("schemaVersion", referenceSchemaVersion);
                                ReadingStore transport = mainActivity.credentialRecords;
                                // throwUninitialized is called with the collaborator's name when
                                // the field was never set; the throw null that follows makes sure
                                // this path cannot continue even if that call returns.
                                if (transport == null) {
                                    ObjectUtils.throwUninitialized("boundTransport");
                                    throw null;
                                }
                                String credentialRef = (String) arguments.get("credentialRef");

                                Object runCatching;
                                try {
                                    // Only a single binding for the reference counts as a match.
                                    Iterator iterator = transport.loadRegistry().values().iterator();
                                    Object matchValue = null;
                                    boolean found = false;
                                    while (iterator.hasNext()) {
                                        Object obj = iterator.next();
                                        if (!((NightscoutRegistryBinding) obj).credentialRef.equals(credentialRef)) continue;
                                        // A second match clears matchValue and stops, so two
                                        // bindings sharing one credentialRef give verified false.
                                        // Example: bindings A and B that both name ref r give
                                        // null; A alone gives A, and resolveConfig must then
                                        // return a config for A's source kind.
                                        if (found) {
                                            matchValue = null;
                                            break;
                                        }
                                        found = true;
                                        matchValue = obj;
                                    }

                                    NightscoutRegistryBinding binding = (NightscoutRegistryBinding) matchValue;
                                    // verified is true only when a unique binding exists and
                                    // resolveConfig yields a non-null config for that binding's
                                    // source kind.
                                    runCatching = binding != null && transport.resolveConfig(credentialRef, binding.sourceKind) != null;
                                } catch (Throwable _t2) {
                                    runCatching = new FailureBox(_t2);
                                }

                                // Any throwable from the registry or from resolveConfig counts as
                                // not verified rather than producing an error reply.
                                Boolean _runResult = (Boolean) (runCatching instanceof FailureBox ? Boolean.FALSE : runCatching);

                                KeyValue[] resultPairs0 = new KeyValue[]{
                                        schemaVersionKey,
                                        new KeyValue("verified", _runResult)
                                };
                                reply.success(MapUtils.mapOf(resultPairs0));
                                return;
                            }
                            reply.error("invalid_schema", "Reference request rejected", null);
                            return;

                        // The three clear-all calls differ in the controller method named in their
                        // KProjectedCall, its signature string and the last constructor argument.
                        // Argument validation and the reply are left to
                        // MainActivity.handleClearRequest, which receives the possibly null
                        // arguments map.
                        case "beginClearAllV1":
                            ClearAllController coordinator0 = mainActivity.credentialRuntime;
                            if (coordinator0 == null) {
                                ObjectUtils.throwUninitialized("clearAllCoordinator");
                                throw null;
                            }

                            KProjectedCall projectedCall = new KProjectedCall(1,
                                    coordinator0,
                                    ClearAllController.class,
                                    "begin",
                                    "begin(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;",
                                    0,
                                    0,
                                    0);
                            MainActivity.handleClearRequest(arguments, reply, projectedCall);
                            return;

                        case "continueClearAllV1":
                            ClearAllController coordinator1 = mainActivity.credentialRuntime;
                            if (coordinator1 == null) {
                                ObjectUtils.throwUninitialized("clearAllCoordinator");
                                throw null;
                            }

                            KProjectedCall projectedCall1 = new KProjectedCall(1,
                                    coordinator1,
                                    ClearAllController.class,
                                    "continueToRestart",
                                    "continueToRestart(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;",
                                    0,
                                    0,
                                    1);
                            MainActivity.handleClearRequest(arguments, reply, projectedCall1);
                            return;

                        case "acknowledgeClearAllFinalizedV1":
                            ClearAllController coordinator2 = mainActivity.credentialRuntime;
                            if (coordinator2 == null) {
                                ObjectUtils.throwUninitialized("clearAllCoordinator");
                                throw null;
                            }

                            KProjectedCall projectedCall2 = new KProjectedCall(1,
                                    coordinator2,
                                    ClearAllController.class,
                                    "acknowledgeFinalized",
                                    "acknowledgeFinalized(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;",
                                    0,
                                    0,
                                    2);
                            MainActivity.handleClearRequest(arguments, reply, projectedCall2);
                            return;

                        case "readClearAllStatusV1":
                            // Two checks guard the reference. validateOperationRef returning null
                            // gives invalid_schema. isValidOperationRef failing, or no matching
                            // clear state, gives operationConflict. The success map reports the
                            // phase by enum name together with terminal and nativeAbsenceVerified.
                            String operationRef = MainActivity.validateOperationRef(arguments);
                            if (operationRef == null) {
                                reply.error("invalid_schema", "Clear status request rejected", null);
                                return;
                            }

                            ClearAllController coordinator3 = mainActivity.credentialRuntime;
                            if (coordinator3 == null) {
                                ObjectUtils.throwUninitialized("clearAllCoordinator");
                                throw null;
                            }
                            // The status is read straight from the controller's store, without
                            // going through the controller's own methods.
                            ClearAllStore _repo = coordinator3.store;

                            GlobalClearStatusV1 _result =
                                    CredentialCodecKt.isValidOperationRef(operationRef)
                                            ? readClearStatus(_repo, operationRef)
                                            : null;
                            if (_result == null) {
                                reply.error("operationConflict", "Clear operation rejected", null);
                                return;
                            }

                            KeyValue[] statusPairs = new KeyValue[]{
                                    new KeyValue("schemaVersion", referenceSchemaVersion),
                                    new KeyValue("operationRef", _result.operationRef),
                                    new KeyValue("phase", _result.phase.name()),
                                    new KeyValue("terminal", _result.terminal),
                                    new KeyValue("nativeAbsenceVerified", _result.nativeAbsenceVerified)
                            };
                            reply.success(MapUtils.mapOf(statusPairs));
                            return;

                        default:
                            reply.notImplemented();
                            return;
                    }
            }
        } catch (Throwable thrown) {
            // Throws the caught object unchanged, checked exceptions included, so the caller sees
            // the original type and stack.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Validates an executeV1 read request and refuses it while a clear-all is not idle. It then
     * checks the subject's registry binding against the request, fetches from the URI built from
     * the bound config, and turns the outcome into a TransportResult. A malformed request is
     * answered with reply.error. Failures in the registry lookup, config resolution, URI building,
     * fetch or parsing come back as reply.success carrying a failure payload.
     */
    private void handleExecuteCall(s_2 call, ReplyCallback reply) {
        BridgeTags _processTag = MainActivity.processToken;

        if (!((String) call.e).equals("executeV1")) {
            reply.notImplemented();
            return;
        }

        Object _arguments = call.f;
        Map request = (Map) (_arguments instanceof Map ? _arguments : null);

        NightscoutTransportRequest _result = null;
        // The request must hold schemaVersion equal to 1 and only String keys, and each of the
        // four identifiers must be a String that passes its check. Example: a subjectRef that
        // matches subjectRefPattern but is 129 characters long is rejected.
        if (request != null && ObjectUtils.areEqual(request.get("schemaVersion"), 1)) {
            Set keys = request.keySet();
            boolean stringKeys = true;
            for (Object key : keys) {
                if (!(key instanceof String)) {
                    stringKeys = false;
                    break;
                }
            }
            if (stringKeys) {
                String requestId = null;
                Object _requestId = request.get("requestId");
                if (_requestId instanceof String) requestId = (String) _requestId;
                if (requestId != null) {
                    String credentialRef = null;
                    Object _credentialRef = request.get("credentialRef");
                    if (_credentialRef instanceof String) credentialRef = (String) _credentialRef;
                    if (credentialRef != null) {
                        String subjectRef = null;
                        Object _subjectRef = request.get("subjectRef");
                        if (_subjectRef instanceof String) subjectRef = (String) _subjectRef;
                        if (subjectRef != null) {
                            String expectedSourceKind = null;
                            Object _expectedSourceKind = request.get("expectedSourceKind");
                            if (_expectedSourceKind instanceof String) expectedSourceKind = (String) _expectedSourceKind;
                            if (expectedSourceKind != null
                                    && ValidatorHolder.requestIdPattern.matches(requestId)
                                    && TokenUtils.isSealedSuffixValid(credentialRef, "cred_v1_")
                                    && ValidatorHolder.subjectRefPattern.matches(subjectRef)
                                    && subjectRef.length() <= 128
                                    && ResponseJson.SOURCE_KINDS.contains(expectedSourceKind)) {
                                ReadRequest requestBody = null;
                                // Labelled block: any break leaves requestBody null, which later
                                // becomes invalid_schema.
                                parseOperation: {
                                    Object operation = request.get("operation");
                                    if (ObjectUtils.areEqual(operation, "latest")) {
                                        // latest needs exactly these seven keys and an Integer
                                        // count from 1 to 288. A count of 288 passes; 289 or 0
                                        // fails, and so does a Long count, through the instanceof
                                        // test.
                                        Set expectedKeys = SetUtils.setOf(
                                                new String[]{"schemaVersion", "requestId", "credentialRef", "subjectRef", "expectedSourceKind", "operation", "count"});
                                        if (!ObjectUtils.areEqual(request.keySet(), expectedKeys)) break parseOperation;
                                        Integer count = null;
                                        Object _count = request.get("count");
                                        if (_count instanceof Integer) count = (Integer) _count;
                                        if (count == null) break parseOperation;
                                        int actualCount = count;
                                        if (1 <= actualCount && actualCount < 289) {
                                            requestBody = new Latest(actualCount);
                                        }
                                    } else if (ObjectUtils.areEqual(operation, "history")) {
                                        // history needs exactly these nine keys, both bounds as
                                        // strings Instant.parse accepts, start strictly before
                                        // end, and an Integer limit from 1 to 10000.
                                        Set expectedKeys = SetUtils.setOf(
                                                new String[]{"schemaVersion", "requestId", "credentialRef", "subjectRef", "expectedSourceKind", "operation", "startInclusiveUtc", "endExclusiveUtc", "limit"});
                                        if (!ObjectUtils.areEqual(request.keySet(), expectedKeys)) break parseOperation;

                                        String startInclusiveUtc = null;
                                        Object _start = request.get("startInclusiveUtc");
                                        if (_start instanceof String) startInclusiveUtc = (String) _start;
                                        if (startInclusiveUtc == null) break parseOperation;
                                        String endExclusiveUtc = null;
                                        Object _end = request.get("endExclusiveUtc");
                                        if (_end instanceof String) endExclusiveUtc = (String) _end;
                                        if (endExclusiveUtc == null) break parseOperation;

                                        Integer limit = null;
                                        Object _limit = request.get("limit");
                                        if (_limit instanceof Integer) limit = (Integer) _limit;
                                        if (limit == null) break parseOperation;
                                        int actualLimit = limit;

                                        // Parse errors are boxed in FailureBox and then turned
                                        // into null, so a malformed bound breaks out of the block
                                        // instead of throwing.
                                        Object _runResult;
                                        try {
                                            _runResult = Instant.parse(startInclusiveUtc);
                                        } catch (Throwable _t) {
                                            _runResult = new FailureBox(_t);
                                        }
                                        Instant startInclusiveInstant = (Instant) (_runResult instanceof FailureBox ? null : _runResult);
                                        if (startInclusiveInstant == null) break parseOperation;

                                        try {
                                            _runResult = Instant.parse(endExclusiveUtc);
                                        } catch (Throwable _t) {
                                            _runResult = new FailureBox(_t);
                                        }
                                        Instant endExclusiveInstant = (Instant) (_runResult instanceof FailureBox ? null : _runResult);
                                        if (endExclusiveInstant == null) break parseOperation;

                                        // Equal bounds fail isBefore, so an empty window is
                                        // rejected along with a reversed one.
                                        if (!startInclusiveInstant.isBefore(endExclusiveInstant)) break parseOperation;
                                        if (!(1 <= actualLimit && actualLimit < 10001)) break parseOperation;

                                        // History keeps the original strings, not the parsed
                                        // Instants.
                                        requestBody = new History(actualLimit, startInclusiveUtc, endExclusiveUtc);
                                    }
                                }

                                if (requestBody != null) {
                                    _result = new NightscoutTransportRequest(requestId, credentialRef, subjectRef, expectedSourceKind, requestBody);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (_result == null) {
            reply.error("invalid_schema", "Transport request rejected", null);
            return;
        }

        NightscoutTransportRequest op = _result;
        String requestId = op.requestId;
        MainActivity mainActivity = activity;

        // A clear-all store in the no-backup directory must read back as IdleState. Any other
        // state answers CREDENTIAL_INACCESSIBLE without touching the registry or the network. An
        // exception from readState itself is not caught here.
        boolean idle = new ClearAllStore(Objects.requireNonNull(mainActivity.getNoBackupFilesDir()), 13)
                .readState().equals(IdleState.INSTANCE);
        ErrorCode inaccessible = ErrorCode.CREDENTIAL_INACCESSIBLE;
        if (!idle) {
            reply.success(ResponseJson.toResponse(new TransportFailure(requestId, inaccessible, false)));
            return;
        }

        ReadingStore transport = mainActivity.credentialRecords;
        if (transport == null) {
            ObjectUtils.throwUninitialized("boundTransport");
            throw null;
        }

        ReadRequest requestBody = op.request;
        String credentialRef = op.credentialRef;
        String subjectRef = op.subjectRef;

        TransportResult result;
        // Labelled block: each failure assigns result and breaks. The assignment after the binding
        // checks is reached only when the binding is missing or does not match.
        fetch: {
            NightscoutRegistryBinding binding;
            try {
                // A registry that cannot be loaded counts as CREDENTIAL_INACCESSIBLE with the
                // trailing flag false.
                binding = (NightscoutRegistryBinding) transport.loadRegistry().get(subjectRef);
            } catch (Throwable _t) {
                result = new TransportFailure(requestId, inaccessible, false);
                break fetch;
            }
            ErrorCode rejected = ErrorCode.REQUEST_REJECTED;
            if (binding != null) {
                String sourceKind = binding.sourceKind;
                // The binding must repeat the request's subjectRef and credentialRef and carry the
                // expected source kind; a mismatch on any of the three falls through to
                // REQUEST_REJECTED.
                if (binding.subjectRef.equals(subjectRef) && binding.credentialRef.equals(credentialRef)
                        && sourceKind.equals(op.expectedSourceKind)) {
                    BoundNightscoutConfigV1 config;
                    // resolveConfig returning null gives CREDENTIAL_NOT_FOUND, a StateException
                    // gives REQUEST_REJECTED, and any other throwable gives
                    // CREDENTIAL_INACCESSIBLE. Java requires the narrower StateException catch to
                    // come before the Throwable one.
                    try {
                        config = transport.resolveConfig(credentialRef, sourceKind);
                        if (config == null) {
                            result = new TransportFailure(requestId, ErrorCode.CREDENTIAL_NOT_FOUND, false);
                            break fetch;
                        }
                    } catch (StateException e) {
                        result = new TransportFailure(requestId, rejected, false);
                        break fetch;
                    } catch (Throwable _t) {
                        result = new TransportFailure(requestId, inaccessible, false);
                        break fetch;
                    }

                    URI uri;
                    try {
                        uri = ReadingStore.buildRequestUri(config, requestBody);
                    } catch (Throwable _t) {
                        result = new TransportFailure(requestId, rejected, false);
                        break fetch;
                    }

                    NightscoutHttpResponse response;
                    try {
                        // Any fetch failure is TRANSPORT_UNAVAILABLE with the trailing flag true,
                        // the same flag value set for 5xx answers below; the local rejections in
                        // this method set it false.
                        response = AppUtils.fetch(uri, config.authorization);
                    } catch (Throwable _t) {
                        result = new TransportFailure(requestId, ErrorCode.TRANSPORT_UNAVAILABLE, true);
                        break fetch;
                    }

                    // From here, every path fills body with zeros before leaving the block,
                    // whichever result it sets.
                    byte[] body = response.body;
                    int status = response.statusCode;
                    // Redirects are never followed; the body is wiped before answering.
                    if (300 <= status && status < 400 || response.redirectLocation != null) {
                        Arrays.fill(body, 0, body.length, (byte) 0);
                        // Example: a 302 answer, or a 200 that still carries redirectLocation,
                        // both end as REQUEST_REJECTED.
                        result = new TransportFailure(requestId, rejected, false);
                        break fetch;
                    }

                    // 401, 403 and 429 give HttpFailure with their reasons and flag false, while
                    // 500 to 599 give SOURCE_UNAVAILABLE with flag true. Example: 503 becomes
                    // HttpFailure(requestId, 503, SOURCE_UNAVAILABLE, true).
                    if (status == 401) {
                        result = new HttpFailure(requestId, status, FailureReason.AUTHENTICATION_REJECTED, false);
                    } else if (status == 403) {
                        result = new HttpFailure(requestId, status, FailureReason.PERMISSION_DENIED, false);
                    } else if (status == 429) {
                        result = new HttpFailure(requestId, status, FailureReason.RATE_LIMITED, false);
                    } else if (500 <= status && status < 600) {
                        result = new HttpFailure(requestId, status, FailureReason.SOURCE_UNAVAILABLE, true);
                    } else {
                        result = null;
                    }
                    if (result != null) {
                        Arrays.fill(body, 0, body.length, (byte) 0);
                        break fetch;
                    }

                    ErrorCode invalidResponse = ErrorCode.INVALID_RESPONSE;
                    // Only 2xx bodies are parsed, with requestBody passed to parseReadings; a null
                    // result and a thrown error both give INVALID_RESPONSE.
                    if (200 <= status && status < 300) {
                        List readings = null;
                        try {
                            readings = ReadingStore.parseReadings(body, requestBody);
                        } catch (Throwable _t) {
                            // A body that does not parse leaves readings null.
                        }
                        // Zeroed after parsing and before the result is checked, so the bytes are
                        // cleared whether or not parsing worked.
                        Arrays.fill(body, 0, body.length, (byte) 0);
                        if (readings == null) {
                            result = new TransportFailure(requestId, invalidResponse, false);
                            break fetch;
                        }
                        result = new TransportSuccess(requestId, status, readings);
                        break fetch;
                    }
                    // Statuses not covered above, such as a 1xx, 404 or 410, become
                    // INVALID_RESPONSE.
                    Arrays.fill(body, 0, body.length, (byte) 0);
                    result = new TransportFailure(requestId, invalidResponse, false);
                    break fetch;
                }
            }
            result = new TransportFailure(requestId, rejected, false);
        }

        // Every result built in the block, success or failure, is sent as a success reply in the
        // form that ResponseJson.toResponse gives it.
        reply.success(ResponseJson.toResponse(result));
    }

    /**
     * Turns call.f into a payload tree, parses it into one command for the name in call.e, and
     * carries out replace, delete or clear-all. Anything that does not parse answers
     * invalid_schema. Once parsed, each command's outcome is returned as a success whose status
     * comes from buildResult or storeCredential.
     */
    private void handleCredentialCall(s_2 call, ReplyCallback reply) {
        BridgeTags _processTag = MainActivity.processToken;
        MainActivity mainActivity = activity;

        WireObject payload = MainActivity.toPayloadTree(call.f);
        Object outcome;
        // Labelled block: outcome starts as null or EmptyMarker, and any break before an Accepted
        // is assigned leads to invalid_schema.
        parse: {
            if (payload == null) {
                outcome = null;
                break parse;
            }
            String method = (String) call.e;
            MutationKind noDefaults = MutationKind.INSTANCE;
            outcome = EmptyMarker.INSTANCE;
            switch (method) {
                // These two names skip the switch's own parsing and go to parseOperation below;
                // unknown names break out and are rejected.
                case "careLinkLoginV1":
                case "replaceV1":
                    break;
                case "clearAllV1": {
                    // clearAllV1 reads only schemaVersion and operationRef through selectFields.
                    // The envelope must be version 1, and operationRef must be an identifier that
                    // readIdentifier returns.
                    ParsedEnvelope envelope = CredentialCodecKt.selectFields(
                            payload, SetUtils.setOf(new String[]{"schemaVersion", "operationRef"}), noDefaults);
                    if (envelope == null || !CredentialCodecKt.isSchemaVersionOne(envelope)) break parse;
                    String operationRef = CredentialCodecKt.readIdentifier(envelope, "operationRef");
                    if (operationRef == null) break parse;
                    ClearAllCommandV1 command = new ClearAllCommandV1(operationRef);
                    outcome = new Accepted(command);
                    break parse;
                }
                case "deleteV1": {
                    // deleteV1 adds subjectRef to the same envelope checks; both identifiers must
                    // be readable, or the call is rejected before any store is touched.
                    ParsedEnvelope envelope = CredentialCodecKt.selectFields(
                            payload, SetUtils.setOf(new String[]{"schemaVersion", "operationRef", "subjectRef"}), noDefaults);
                    if (envelope == null || !CredentialCodecKt.isSchemaVersionOne(envelope)) break parse;
                    String operationRef = CredentialCodecKt.readIdentifier(envelope, "operationRef");
                    if (operationRef == null) break parse;
                    String subjectRef = CredentialCodecKt.readIdentifier(envelope, "subjectRef");
                    if (subjectRef == null) break parse;
                    DeleteCommandV1 command = new DeleteCommandV1(operationRef, subjectRef);
                    outcome = new Accepted(command);
                    break parse;
                }
                default:
                    break parse;
            }

            PayloadRequest op = CredentialCodecKt.parseOperation(payload);
            if (op != null) {
                ClearAllCommand command;
                if (method.equals("replaceV1")) {
                    command = new ReplaceCommand(op.operationRef, op.targetRef, op.payload);
                } else {
                    // For the login name, the payload's metadata must report the one ServerKind
                    // tested here, or the call is rejected.
                    if (op.payload.metadata.serverKind() != ServerKind.MEDTRONIC_CARELINK_DIRECT) break parse;
                    command = new CareLinkLoginCommandV1(op.operationRef, op.targetRef, op.payload);
                }
                outcome = new Accepted(command);
            }
        }

        if (!(outcome instanceof Accepted)) {
            reply.error("invalid_schema", "Credential request rejected", null);
            return;
        }

        ClearAllCommand command = ((Accepted) outcome).command;
        ResponsePayload _result;

        if (command instanceof ReplaceCommand) {
            ReplaceCommand op0 = (ReplaceCommand) command;
            _result = mainActivity.storeCredential(op0.operationRef, op0.targetRef, op0.payload);
        } else if (command instanceof DeleteCommandV1) {
            ReadingStore transport = mainActivity.credentialRecords;
            if (transport == null) {
                ObjectUtils.throwUninitialized("boundTransport");
                throw null;
            }

            DeleteCommandV1 op1 = (DeleteCommandV1) command;
            String operationRef = op1.operationRef;
            String subjectRef = op1.subjectRef;

            // The delete target's credentialRef comes from the transport registry. This lookup is
            // outside any try, so a load failure leaves through the caller's catch. No binding
            // gives RECORD_INACCESSIBLE without touching the credential store.
            NightscoutRegistryBinding binding = (NightscoutRegistryBinding) transport.loadRegistry().get(subjectRef);
            String credentialRef = binding != null ? binding.credentialRef : null;

            WireStatus status;
            if (credentialRef == null) {
                status = WireStatus.RECORD_INACCESSIBLE;
            } else {
                Object snapshot;

                CredentialStore ecc = mainActivity.credentialStore;
                if (ecc == null) {
                    ObjectUtils.throwUninitialized("credentialStore");
                    throw null;
                }

                ClearAllStore journal = ecc.repository;
                Checks checkpoints = ecc.checker;
                PatternMatcher idPattern = CredentialStore.idPattern;

                // Invalid operation or subject ids, or a credentialRef without a valid sealed
                // suffix, yield DeleteMarker and so CONFLICT.
                boolean valid = idPattern.matches(operationRef)
                        && idPattern.matches(subjectRef)
                        && TokenUtils.isSealedSuffixValid(credentialRef, "cred_v1_");

                if (valid) {
                    try {
                        // The credential store's own registry must hold an entry for the subject
                        // with the same credentialRef found in the transport registry; a different
                        // ref yields CONFLICT.
                        CredentialRegistryEntry entry = (CredentialRegistryEntry) ecc.loadRegistry().get(subjectRef);
                        if (entry == null) {
                            snapshot = CleanupMarker.INSTANCE;
                        } else if (!entry.credentialRef.equals(credentialRef)) {
                            snapshot = DeleteMarker.INSTANCE;
                        } else {
                            File sealedFile = new File(ecc.recordsDir, credentialRef + ".sealed");
                            // The sealed file is checked against the entry's envelope tag before
                            // anything is removed; a failed match gives RECORD_INACCESSIBLE and
                            // leaves registry, file and journal untouched.
                            if (!CredentialStore.matchesCredential(ecc, sealedFile, credentialRef, null, entry.envelopeTag, 4)) {
                                snapshot = new FailureResult(WireStatus.RECORD_INACCESSIBLE);
                            } else {
                                // Journaled delete: reserve, drop the registry entry, drop the envelope, then clear the journal.
                                String transactionRef = TokenUtils.appendRandomSuffix("txn_v1_");
                                // A fresh txn_v1_ reference names this delete's journal entry. Its
                                // stage advances after each removal, so the journal shows how far
                                // the delete got if a later step throws.
                                CredentialJournalEntry reservedEntry = new CredentialJournalEntry(
                                        transactionRef,
                                        credentialRef,
                                        subjectRef,
                                        MutationType.DELETE,
                                        "",
                                        "",
                                        JournalStage.DELETE_RESERVED);
                                journal.writeEntry(reservedEntry);
                                // A checkpoint call sits between persisted steps, each named for
                                // the point it marks.
                                checkpoints.checkpoint(PersistPhase.DELETE_AFTER_RESERVATION);

                                checkpoints.checkpoint(PersistPhase.DELETE_REGISTRY);
                                Map registry = ecc.loadRegistry();
                                LinkedHashMap mutableRegistry = new LinkedHashMap<>(registry);
                                // The registry is reloaded and must still hold the same entry. A
                                // changed entry throws after the reservation has been written, and
                                // the catch below maps that to RETRYABLE_IO.
                                if (!ObjectUtils.areEqual(mutableRegistry.get(subjectRef), entry)) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                mutableRegistry.remove(subjectRef);
                                ecc.saveRegistry(mutableRegistry);
                                checkpoints.checkpoint(PersistPhase.DELETE_AFTER_REGISTRY_PERSIST);

                                CredentialJournalEntry registryRemovedEntry = journal.advance(reservedEntry, JournalStage.DELETE_REGISTRY_REMOVED);

                                checkpoints.checkpoint(PersistPhase.DELETE_ENVELOPE);
                                CredentialStore.deleteIfExists(sealedFile);
                                checkpoints.checkpoint(PersistPhase.DELETE_AFTER_ENVELOPE_REMOVE);

                                CredentialJournalEntry envelopeRemovedEntry = journal.advance(registryRemovedEntry, JournalStage.DELETE_ENVELOPE_REMOVED);

                                // Both absences are checked before and again after the journal
                                // entry is removed; any failure throws and ends as RETRYABLE_IO.
                                if (ecc.loadRegistry().get(subjectRef) != null) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                if (sealedFile.exists()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                journal.removeEntry(envelopeRemovedEntry.transactionRef);
                                checkpoints.checkpoint(PersistPhase.DELETE_AFTER_JOURNAL_REMOVE);
                                if (ecc.loadRegistry().get(subjectRef) != null) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                if (sealedFile.exists()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                snapshot = NullMarker.INSTANCE;
                            }
                        }
                    } catch (Throwable t) {
                        // Any throwable in this block, including the IllegalStateException checks
                        // above, becomes RETRYABLE_IO; steps already persisted are not undone
                        // here.
                        snapshot = new FailureResult(WireStatus.RETRYABLE_IO);
                    }
                } else {
                    snapshot = DeleteMarker.INSTANCE;
                }

                // Marker mapping: NullMarker means the journaled delete finished and gives OK.
                // CleanupMarker means the credential store has no entry and gives
                // RECORD_INACCESSIBLE. DeleteMarker means invalid identifiers or an entry bound to
                // another credential, and gives CONFLICT. A FailureResult gives the status it was
                // built with: RECORD_INACCESSIBLE for a failed envelope match, else RETRYABLE_IO.
                if (snapshot.equals(NullMarker.INSTANCE)) {
                    status = WireStatus.OK;
                } else if (snapshot.equals(CleanupMarker.INSTANCE)) {
                    status = WireStatus.RECORD_INACCESSIBLE;
                } else if (snapshot.equals(DeleteMarker.INSTANCE)) {
                    status = WireStatus.CONFLICT;
                } else if (snapshot instanceof FailureResult) {
                    status = ((FailureResult) snapshot).status;
                } else {
                    throw new androidx.car.app.u_2();
                }
            }

            // buildResult receives the subjectRef for deletes but null for clear-all.
            _result = MainActivity.buildResult(operationRef, subjectRef, status);
        } else if (command instanceof ClearAllCommandV1) {
            ClearAllController coordinator = mainActivity.credentialRuntime;
            if (coordinator == null) {
                ObjectUtils.throwUninitialized("clearAllCoordinator");
                throw null;
            }
            String operationRef = ((ClearAllCommandV1) command).operationRef;

            // requestClearAll runs first. Unless it returns OPERATION_CONFLICT, runClearSteps runs
            // and its outcome replaces the first one; credentialRuntime is read and checked again
            // before that second call.
            CleanupOutcome begin = coordinator.requestClearAll(operationRef);
            if (begin != CleanupOutcome.OPERATION_CONFLICT) {
                ClearAllController coordinator0 = mainActivity.credentialRuntime;
                if (coordinator0 == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                begin = coordinator0.runClearSteps(operationRef);
            }

            WireStatus status;
            // Mapping by ordinal: 0 gives CLEANUP_INCOMPLETE, 1 gives CONFLICT and 2 gives OK, so
            // reordering CleanupOutcome would change the replies.
            switch (begin.ordinal()) {
                case 0:
                    status = WireStatus.CLEANUP_INCOMPLETE;
                    break;
                case 1:
                    status = WireStatus.CONFLICT;
                    break;
                case 2:
                    status = WireStatus.OK;
                    break;
                default:
                    throw new androidx.car.app.u_2();
            }

            _result = MainActivity.buildResult(operationRef, null, status);
        } else {
            // A command that matches none of the three instanceof tests answers INVALID_SCHEMA
            // through buildResult with its own operationRef.
            _result = MainActivity.buildResult(command.operationRef(), null, WireStatus.INVALID_SCHEMA);
        }

        reply.success(_result);
    }

    /**
     * Builds the status for one operation from the store's state and completion marker. With a
     * marker for this operation, the answer is FINALIZED, terminal and verified, provided any
     * active state also names this operation in FINALIZED. A state that is neither None nor Active
     * counts as finalized in that case as well. Without a marker, only an active state for this
     * operation answers, as non-terminal and with its own phase.
     */
    private static GlobalClearStatusV1 readClearStatus(ClearAllStore store, String operationRef) {
        ClearState state = store.readState();
        CompletionMarker marker = store.readMarker();
        // Returns null when there is no state. A completion marker for
        // another operation also returns null, as does an active state for another operation.
        if (state.equals(NoneState.INSTANCE)) {
            return null;
        }
        if (marker instanceof OperationCompletionMarker) {
            if (!ObjectUtils.areEqual(((OperationCompletionMarker) marker).operationRef, operationRef)) {
                return null;
            }
            ClearAllPhase finalized = ClearAllPhase.FINALIZED;
            if (state instanceof ActiveState) {
                ActiveState active = (ActiveState) state;
                if (!ObjectUtils.areEqual(active.operationRef, operationRef) || active.phase != finalized) {
                    return null;
                }
            }
            return new GlobalClearStatusV1(operationRef, finalized, true, true);
        }
        ActiveState active = state instanceof ActiveState ? (ActiveState) state : null;
        if (active == null || !ObjectUtils.areEqual(active.operationRef, operationRef)) {
            return null;
        }
        ClearAllPhase phase = active.phase;
        // Native absence counts as verified from the tenth phase on.
        boolean nativeAbsenceVerified = phase.ordinal() >= 10;
        return new GlobalClearStatusV1(operationRef, phase, false, nativeAbsenceVerified);
    }

    /** Rethrows checked exceptions such as JSONException unchanged. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is and the
        // throws clause lets checked types pass without wrapping. The RuntimeException return type
        // lets callers write throw sneakyThrow(...) so their path ends there.
        throw (T) thrown;
    }
}
