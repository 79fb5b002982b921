/*
 * Routes method calls received through MethodCallHandler to one of seven handler groups, chosen
 * once by the integer given to the constructor. The groups cover settings and cached readings,
 * report export, legacy credential import, credential replace, delete and clear-all, authenticated
 * transport requests, clear-all status and commit acknowledgement, and local history import. Each
 * handler checks its arguments strictly, mostly by exact key sets and numeric ranges, and answers
 * through MethodResult with success, error or notImplemented. All state sits behind the
 * MainActivity passed in: one shared preferences file, plus its boundTransport, credentialStore,
 * clearAllCoordinator and historyImport objects, which must be set before a call of the matching
 * group arrives.
 */
package app.bridge2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.media.session.q_2;

import builders.KeyCollector;
import builders.ResultMap;

import callbacks.PendingCallback;

import channel.MethodResult;
import channel.PrefKeys;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.MutationKind;
import collections.ListHelpers;
import collections.ListUtils;
import collections.MapUtils;
import collections.SettingsStore;

import com.zenvadex.app.MainActivity;

import app.support.SharedUtils;
import app.permissions.PermissionHelper;

import app.notify.GlucoseNotificationHelper;

import core.JsonEntry;
import core.AppInfo;

import fileio.FileUtils;
import app.files.FileWalk;
import app.files.FileWalkIterator;
import app.files.WalkDirection;

import functions.FileCleaner;

import app.peltefen.history.PendingImportSlot;
import app.peltefen.history.FileWriteStage;
import app.peltefen.history.HistoryPreview;
import app.peltefen.history.HistoryRecord;
import app.peltefen.history.HistorySummary;
import app.peltefen.history.ImportCandidate;
import app.peltefen.history.ImportFailureReason;
import app.peltefen.history.ResultFailure;
import app.peltefen.history.ResultSuccess;

import app.history.LocalHistoryImporter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lang.ObjectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parsing.ParsedFields;

import plugin.MethodCallHandler;

import kotlin.ranges.IntRange;


import app.credentials.Accepted;
import app.credentials.ReadingsClient;
import app.credentials.BlobDecoder;
import app.credentials.CareLinkLoginCommand;
import app.credentials.Checks;
import app.credentials.CleanupOutcome;
import app.credentials.ClearAllCommand;
import app.credentials.ClearOperationCoordinator;
import app.credentials.ClearPhase;
import app.credentials.CredentialCodec;
import app.credentials.CredentialCommand;
import app.credentials.CredentialRegistryEntry;
import app.credentials.CredentialRecordBinding;
import app.credentials.SyncStatus;
import app.credentials.CredentialVault;
import app.credentials.DeleteCommand;
import security.DeleteConflict;
import security.DeleteDone;
import security.DeleteFailed;
import security.DeleteMissing;
import app.credentials.AuthMode;
import app.credentials.FailureResult;
import app.credentials.WriteStep;
import app.credentials.GlobalClearStatus;
import app.credentials.HistoryQuery;
import app.credentials.WidgetHelper;
import app.credentials.SourceFailureKind;
import app.credentials.HttpFailureResult;
import app.credentials.FetchResponse;
import app.credentials.ImportLegacyCommand;
import app.credentials.CredentialJournalEntry;
import app.credentials.Latest;
import security.MarkerAbsent;
import app.credentials.PresentProcessState;
import app.credentials.ProcessState;
import security.InvalidMarker;
import app.credentials.NightscoutTransportRequest;
import security.NoCommand;
import app.credentials.NightscoutTransportRequest;
import app.credentials.PayloadRequest;
import app.credentials.PresentNativeAbsent;
import security.ReceiptState;
import security.InvalidReceipt;
import security.JournalOperation;
import app.credentials.NightscoutRegistryBinding;
import app.credentials.ReplaceCommand;
import app.credentials.SyncFailure;
import app.credentials.BoundNightscoutConfig;
import app.credentials.PluginBridge;
import app.credentials.CredentialFailureKind;
import security.SourceKind;
import app.credentials.SuccessResult;
import app.credentials.TokenUtils;
import app.credentials.StatusEvent;
import app.credentials.TransportMigrationPatterns;
import app.credentials.ResponseMapper;
import app.credentials.OperationResult;
import app.credentials.WireObjectList;

import sets.PreconditionUtils;

import io.IoUtils;
import m3.EmptyLists;

import text.Charsets;
import text.ImportIdPattern;
import text.StringUtils;

import widget.WidgetUtils;

/**
 * Holds no state beyond its two final fields. Everything a call reads or writes goes through the
 * activity, so instances built for different groups share the same preferences and stores.
 */
public final class NativeBridgeHandler implements MethodCallHandler {
    /**
     * Selects the handler group: 0 settings and cached readings, 1 report export, 2 legacy
     * credential import, 3 credential commands, 4 transport, 5 clear-all and commit calls. Every
     * other value, including negatives, reaches the history import handlers.
     */
    private final int kind;
    private final MainActivity activity;

    /**
     * Accepts any kind without checking it; a value outside 0 to 5 selects the history group
     * instead of failing at construction.
     */
    public NativeBridgeHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    /**
     * Dispatches on the group selector only, and method names are compared inside each group. A
     * name the selected group does not know gets notImplemented, except in groups 2 and 3, where
     * it is answered with the invalid_schema error.
     */
    @Override
    public final void onMethodCall(q_2 call, MethodResult methodResult) {
        // Catching Throwable and passing it to rethrow lets checked exceptions, such as the
        // JSONException declared by the settings and history handlers, leave a method that
        // declares none. The caller receives the original throwable, not a wrapper.
        try {
            MainActivity mainActivity = this.activity;
            switch (this.kind) {
                case 0:
                    handleSettingsCall(call, methodResult);
                    break;
                case 1:
                    call.getClass();
                    String method = (String) call.e;
                    // Both report methods treat null and blank arguments alike, so an empty
                    // string, whitespace or a missing fileName all become the default report name.
                    if (method.equals("saveReportText")) {
                        String fileName = (String) call.y("fileName");
                        if (fileName == null) {
                            fileName = "";
                        }
                        if (StringUtils.isBlank(fileName)) {
                            fileName = "ZenvaDex-report.txt";
                        }
                        String content = (String) call.y("content");
                        if (content == null) {
                            content = "";
                        }
                        try {
                            mainActivity.getClass();
                            // The content is encoded as UTF-8 before the activity is called.
                            // Whatever saveReport returns, null included, becomes the success
                            // value; the default name is passed again beside the chosen one,
                            // together with the MIME type.
                            byte[] bytes = content.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            methodResult.success(mainActivity.saveToDownloads(fileName, "ZenvaDex-report.txt", "text/plain", bytes));
                        } catch (Throwable th) {
                            methodResult.error("report_save_failed", th.getMessage(), null);
                        }
                    } else if (method.equals("saveReportPdf")) {
                        String fileName = (String) call.y("fileName");
                        if (fileName == null) {
                            fileName = "";
                        }
                        if (StringUtils.isBlank(fileName)) {
                            fileName = "ZenvaDex-report.pdf";
                        }
                        // The PDF branch adds a title with its own default, and its content is
                        // passed as a string rather than as encoded bytes.
                        String title = (String) call.y("title");
                        if (title == null) {
                            title = "";
                        }
                        if (StringUtils.isBlank(title)) {
                            title = "ZenvaDex Smart Report";
                        }
                        String content = (String) call.y("content");
                        if (content == null) {
                            content = "";
                        }
                        // visualPayload is optional and becomes an empty string when absent, so
                        // buildReportPdf never receives null for any of its four arguments.
                        String visualPayload = (String) call.y("visualPayload");
                        String payload = visualPayload != null ? visualPayload : "";
                        try {
                            methodResult.success(mainActivity.writePdfReport(fileName, title, content, payload));
                        } catch (Throwable th2) {
                            methodResult.error("report_pdf_failed", th2.getMessage(), null);
                        }
                    } else {
                        methodResult.notImplemented();
                    }
                    break;
                case 2:
                    call.getClass();
                    Object arguments = call.f;
                    mainActivity.getClass();
                    // wrapMapEntries yields null for arguments it cannot wrap. parsed then stays
                    // null and fails the Accepted test below, exactly as a rejected payload does.
                    WireObjectList wrapMapEntries = MainActivity.toWireObject(arguments);
                    Object parsed = null;
                    if (wrapMapEntries != null) {
                        // Because parsed starts as NoCommand, any method name other than
                        // importLegacyV1, and any payload that parseRequest rejects, leaves a
                        // non-Accepted value and produces the invalid_schema error.
                        boolean isImport = ((String) call.e).equals("importLegacyV1");
                        parsed = NoCommand.INSTANCE;
                        if (isImport) {
                            PayloadRequest request = CredentialCodec.parseRequest(wrapMapEntries);
                            if (request != null) {
                                parsed = new Accepted(new ImportLegacyCommand(request.operationRef, request.subjectRef, request.payload));
                            }
                        }
                    }
                    if (parsed instanceof Accepted) {
                        ImportLegacyCommand importLegacyCommand = (ImportLegacyCommand) ((Accepted) parsed).command;
                        // A legacy import is stored exactly like a replaceV1 command in group 3:
                        // the same storeCredential call with record reference, transaction
                        // reference and payload, and the map it returns is the reply.
                        methodResult.success(mainActivity.storeCredential(importLegacyCommand.operationRef, importLegacyCommand.subjectRef, importLegacyCommand.payload));
                    } else {
                        // One error code covers a null argument map, a wrong method name and an
                        // invalid payload, so the caller cannot tell these cases apart.
                        methodResult.error("invalid_schema", "Credential request rejected", null);
                    }
                    break;
                case 3:
                    handleCredentialCall(call, methodResult);
                    break;
                case 4:
                    handleTransportCall(call, methodResult);
                    break;
                case 5:
                    handleSecurityCall(call, methodResult);
                    break;
                default:
                    handleHistoryCall(call, methodResult);
                    break;
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * Handles the reading caches, the family snapshot, the analytics tombstone and the full
     * settings save, all in the same preferences file. saveSettings commits synchronously and
     * reads its own writes back; the two snapshot writers use apply and do not verify. A method is
     * matched by hash code and then by equals, so another name with the same hash falls through to
     * notImplemented.
     */
    private void handleSettingsCall(q_2 call, MethodResult methodResult) throws JSONException {
        // idPattern decides which profile ids may own per-profile cache keys, both when readings
        // are loaded and when saveSettings rebuilds the previous profile bindings.
        ImportIdPattern idPattern = MainActivity.idPattern;
        call.getClass();
        String method = (String) call.e;
        MainActivity mainActivity = this.activity;
        switch (method.hashCode()) {
            case -1357369621: {
                if (!method.equals("saveLatestReadings")) {
                    break;
                }
                // Missing readings become an empty list, which still overwrites the global cache
                // with an empty array and triggers the widget refresh.
                List readings = (List) call.y("readings");
                if (readings == null) {
                    readings = EmptyLists.INSTANCE;
                }
                String profileId = (String) call.y("profileId");
                if (profileId == null) {
                    profileId = "";
                }
                JSONArray jSONArray = new JSONArray();
                // Readings are limited by takeUpTo(12, …), and each is cut down to sgv, direction
                // and dateMillis. Android's org.json drops a key whose value is null, so a reading
                // that lacks one of these is stored without that key. The strict per-profile
                // loader later treats it as corrupt, because it requires the exact key set.
                for (Map reading : (List<Map>) ListUtils.takeFirst(12, readings)) {
                    jSONArray.put(new JSONObject().put("sgv", reading.get("sgv")).put("direction", reading.get("direction")).put("dateMillis", reading.get("dateMillis")));
                }
                // The global entry and the per-profile entry share one timestamp, so both record
                // the same fetch time.
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit()
                        .putString("cached_readings_json", jSONArray.toString())
                        .putLong("cached_fetch_millis", currentTimeMillis);
                // The per-profile copy is written only for a non-blank profileId.
                // cached_readings_json is replaced on every call, whichever profile sent it.
                if (!StringUtils.isBlank(profileId)) {
                    editor.putString(PrefKeys.readingsKey(profileId), jSONArray.toString()).putLong(PrefKeys.fetchMillisKey(profileId), currentTimeMillis);
                }
                // apply() returns before the data reaches disk. SharedPreferences readers in this
                // process already see the new values, so the broadcast and refresh below read the
                // updated cache.
                editor.apply();
                // The watch settings receive the full incoming list, not the list passed through
                // takeUpTo.
                mainActivity.storeWatchSettings(profileId, readings);
                // The order is cache broadcast, then immediate refresh, then a scheduled refresh;
                // the reply is sent only after all three calls return.
                WidgetUtils.sendCacheUpdated(mainActivity);
                GlucoseNotificationHelper.refreshNotifications(mainActivity);
                GlucoseNotificationHelper.scheduleRefresh(mainActivity, null);
                methodResult.success(null);
                return;
            }
            case -577599852: {
                if (!method.equals("loadLatestReadings")) {
                    break;
                }
                String profileId = (String) call.y("profileId");
                // A profileId selects the strict per-profile path, which builds its result from
                // the newest valid reading only. Without one, the lenient global path further down
                // is used.
                if (profileId != null) {
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                    List result = EmptyLists.INSTANCE;
                    // An id that fails idPattern is never looked up. Its keys are cleared instead
                    // and the reply is an empty list.
                    if (!idPattern.matches(profileId)) {
                        MainActivity.removeProfilePreferences(sharedPreferences, profileId);
                    } else {
                        String cached = sharedPreferences.getString(PrefKeys.readingsKey(profileId), null);
                        if (cached != null) {
                            // any malformed or out-of-range entry invalidates the whole per-profile cache
                            boolean corrupt = false;
                            try {
                                JSONArray jSONArray = new JSONArray(cached);
                                int length = jSONArray.length();
                                // latestMillis starts at Long.MIN_VALUE, so the first valid entry
                                // is always taken. A later entry replaces it only with a strictly
                                // greater dateMillis, so on a tie the earlier array entry is kept.
                                long latestMillis = Long.MIN_VALUE;
                                Map latest = null;
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jSONArray.optJSONObject(i);
                                    if (object == null) {
                                        corrupt = true;
                                        break;
                                    }
                                    KeyCollector keys = new KeyCollector();
                                    Iterator<String> iterator = object.keys();
                                    while (iterator.hasNext()) {
                                        keys.add(iterator.next());
                                    }
                                    // The key set must equal MainActivity.allowedQueryKeys exactly, so
                                    // an entry with an extra field is as corrupt as one with a
                                    // field missing.
                                    if (!ObjectUtils.equals(PreconditionUtils.buildSet(keys), MainActivity.allowedQueryKeys)) {
                                        corrupt = true;
                                        break;
                                    }
                                    Object sgvValue = object.opt("sgv");
                                    // Type checks are strict: sgv and dateMillis must already be
                                    // JSON numbers and direction a JSON string. A quoted "120" is
                                    // rejected, not converted.
                                    Number sgv = sgvValue instanceof Number ? (Number) sgvValue : null;
                                    if (sgv == null) {
                                        corrupt = true;
                                        break;
                                    }
                                    Object directionValue = object.opt("direction");
                                    String direction = directionValue instanceof String ? (String) directionValue : null;
                                    if (direction == null) {
                                        corrupt = true;
                                        break;
                                    }
                                    Object dateValue = object.opt("dateMillis");
                                    Number date = dateValue instanceof Number ? (Number) dateValue : null;
                                    if (date == null) {
                                        corrupt = true;
                                        break;
                                    }
                                    // longValue truncates fractions, so a stored sgv of 120.7 is
                                    // checked and returned as 120.
                                    long sgvLong = sgv.longValue();
                                    long dateMillis = date.longValue();
                                    // The bounds keep sgv between 1 and 2147483647, so the int
                                    // cast below cannot overflow. For example 2147483648 is
                                    // rejected, as are 0, a blank direction and a dateMillis of
                                    // zero or less.
                                    if (1L > sgvLong || sgvLong >= 2147483648L || StringUtils.isBlank(direction) || dateMillis <= 0L) {
                                        corrupt = true;
                                        break;
                                    }
                                    if (dateMillis > latestMillis) {
                                        latest = MapUtils.mapOf(new JsonEntry("sgv", Integer.valueOf((int) sgvLong)), new JsonEntry("direction", direction), new JsonEntry("dateMillis", Long.valueOf(dateMillis)));
                                        latestMillis = dateMillis;
                                    }
                                }
                                // An empty array leaves latest null and corrupt false, so the
                                // reply is empty but the cache is kept.
                                if (!corrupt && latest != null) {
                                    long now = System.currentTimeMillis();
                                    // The newest reading must lie between 24 hours before now and
                                    // 5 minutes after now. For example, with now at 100,000,000
                                    // ms, a reading at 13,000,000 ms is 87,000,000 ms old, beyond
                                    // the 86,400,000 limit, so the cache is cleared and the reply
                                    // is empty.
                                    if (latestMillis <= 300000L + now && latestMillis >= now - 86400000L) {
                                        result = android.support.v4.media.a_2.listOf(latest);
                                    } else {
                                        corrupt = true;
                                    }
                                }
                            } catch (Exception unused) {
                                // Unparseable JSON, or any runtime exception while reading the
                                // entries, is handled like a bad entry.
                                corrupt = true;
                            }
                            // On corruption the profile's keys are cleared before the empty reply,
                            // so the same bad data is not parsed again on the next load.
                            if (corrupt) {
                                MainActivity.removeProfilePreferences(sharedPreferences, profileId);
                            }
                        }
                    }
                    methodResult.success(result);
                    return;
                }
                // Without a profileId the global cache is read leniently. Entries that are not
                // objects, or lack a positive sgv and dateMillis, are skipped; a missing direction
                // becomes "Flat"; every valid entry is returned in stored order; and no freshness
                // window applies.
                String cachedJson = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).getString("cached_readings_json", "[]");
                if (cachedJson == null) {
                    cachedJson = "";
                }
                // A malformed global cache makes the JSONArray constructor throw JSONException.
                // The exception propagates out through onMethodCall, unlike the per-profile path,
                // which catches it.
                JSONArray jSONArray3 = new JSONArray(cachedJson);
                ArrayList arrayList = new ArrayList();
                int length = jSONArray3.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray3.optJSONObject(i);
                    if (optJSONObject != null) {
                        // optInt and optLong convert numeric strings and fall back to 0 otherwise,
                        // so entries the strict path rejects, such as a quoted sgv, are accepted
                        // here.
                        int optInt = optJSONObject.optInt("sgv", 0);
                        long optLong = optJSONObject.optLong("dateMillis", 0L);
                        if (optInt > 0 && optLong > 0L) {
                            arrayList.add(MapUtils.mapOf(new JsonEntry("sgv", Integer.valueOf(optInt)), new JsonEntry("direction", optJSONObject.optString("direction", "Flat")), new JsonEntry("dateMillis", Long.valueOf(optLong))));
                        }
                    }
                }
                methodResult.success(arrayList);
                return;
            }
            case -558831764:
                if (!method.equals("careLinkBrowserLogin")) {
                    break;
                }
                // Always returns the enrollment_disabled error, whatever the arguments.
                methodResult.error("enrollment_disabled", "CareLink enrollment is unavailable", null);
                return;
            case -172617540: {
                if (!method.equals("applyAnalyticsRemovalTombstoneV1")) {
                    break;
                }
                // The removal uses commit() so its outcome is known before answering. If the key
                // exists and the commit fails, Checks.failStateMessage is called and the method
                // returns without a success reply.
                SharedPreferences sharedPreferences4 = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                if (sharedPreferences4.contains("google_analytics_enabled") && !sharedPreferences4.edit().remove("google_analytics_enabled").commit()) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                // The key is checked again after removal, so success is reported only once the
                // preference is confirmed absent. A key that was already absent gives the same
                // complete reply, so repeated calls answer the same way.
                if (!sharedPreferences4.contains("google_analytics_enabled")) {
                    JsonEntry[] jsonEntryArr = new JsonEntry[3];
                    jsonEntryArr[0] = new JsonEntry("schemaVersion", 1);
                    jsonEntryArr[1] = new JsonEntry("status", "complete");
                    jsonEntryArr[2] = new JsonEntry("legacyNativeKeyAbsent", Boolean.TRUE);
                    methodResult.success(MapUtils.mapOf(jsonEntryArr));
                    return;
                }
                Checks.failStateMessage("Check failed.");
                return;
            }
            case -40394715: {
                if (!method.equals("saveFamilySnapshot")) {
                    break;
                }
                // Profiles are limited by takeUpTo(8, …), and each is cut down to a fixed list of
                // fields; any other field in the incoming map is dropped.
                List profiles = (List) call.y("profiles");
                if (profiles == null) {
                    profiles = EmptyLists.INSTANCE;
                }
                JSONArray jSONArray4 = new JSONArray();
                for (Map profile : (List<Map>) ListUtils.takeFirst(8, profiles)) {
                    Object latestValue = profile.get("latest");
                    // latest is nested only when it is a Map. Any other value, or none, leaves the
                    // key out of the stored object.
                    Map latest = latestValue instanceof Map ? (Map) latestValue : null;
                    JSONObject object = new JSONObject().put("id", profile.get("id")).put("name", profile.get("name")).put("colorValue", profile.get("colorValue")).put("priorityRank", profile.get("priorityRank")).put("errorMessage", profile.get("errorMessage")).put("lastFetchMillis", profile.get("lastFetchMillis")).put("deltaPer5", profile.get("deltaPer5")).put("minutesToLow", profile.get("minutesToLow")).put("minutesToHigh", profile.get("minutesToHigh")).put("risk", profile.get("risk")).put("pattern", profile.get("pattern")).put("driveReadiness", profile.get("driveReadiness")).put("stabilityScore", profile.get("stabilityScore")).put("inRangePercent", profile.get("inRangePercent"));
                    if (latest != null) {
                        object.put("latest", new JSONObject().put("sgv", latest.get("sgv")).put("direction", latest.get("direction")).put("dateMillis", latest.get("dateMillis")));
                    }
                    jSONArray4.put(object);
                }
                // Unlike saveLatestReadings, this writer broadcasts the cache update but triggers
                // no widget refresh or scheduling.
                mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().putString("cached_family_json", jSONArray4.toString()).putLong("cached_family_fetch_millis", System.currentTimeMillis()).apply();
                WidgetUtils.sendCacheUpdated(mainActivity);
                methodResult.success(null);
                return;
            }
            case 1370232000: {
                if (!method.equals("saveSettings")) {
                    break;
                }
                Object arguments = call.f;
                // Arguments that are not a Map skip all validation and are rejected below with
                // invalid_schema.
                Map settingsMap = arguments instanceof Map ? (Map) arguments : null;
                SettingsNumericFields values = null;
                if (settingsMap != null) {
                    Integer colorValue;
                    // A missing color takes the default. A color that is present but invalid, such
                    // as a Double, a negative number or a value of 2^32 or more, leaves colorValue
                    // null and rejects the whole request.
                    if (!settingsMap.containsKey("profileColorValue")) {
                        colorValue = -13577896;
                    } else {
                        Object rawColor = settingsMap.get("profileColorValue");
                        colorValue = null;
                        if (rawColor instanceof Number && !(rawColor instanceof Double) && !(rawColor instanceof Float)) {
                            long longValue = ((Number) rawColor).longValue();
                            // any unsigned 32-bit ARGB value
                            if (0L <= longValue && longValue < 4294967296L) {
                                // Values above Integer.MAX_VALUE wrap to negative ints with the
                                // same 32 bits; for example 4294967295 is stored as -1.
                                colorValue = (int) longValue;
                            }
                        }
                    }
                    if (colorValue != null) {
                        // Ranges are checked in a fixed order, and the first null from
                        // getIntInRange rejects everything. The bounds chain together:
                        // highThreshold starts above the accepted low, urgentLowThreshold is
                        // capped by low, and urgentHighThreshold starts at high. With low 100 and
                        // high 180, high is bounded by 101 and 500, urgentLow by 40 and 100, and
                        // urgentHigh by 180 and 500.
                        Integer refreshValue = SharedUtils.getIntInRange(settingsMap, "refreshMinutes", 5, new IntRange(1, 60));
                        if (refreshValue != null) {
                            Integer staleValue = SharedUtils.getIntInRange(settingsMap, "staleMinutes", 15, new IntRange(5, 120));
                            if (staleValue != null) {
                                Integer lowValue = SharedUtils.getIntInRange(settingsMap, "lowThreshold", 70, new IntRange(40, 399));
                                if (lowValue != null) {
                                    int low = lowValue;
                                    Integer highValue = SharedUtils.getIntInRange(settingsMap, "highThreshold", 180, new IntRange(low + 1, 500));
                                    if (highValue != null) {
                                        int high = highValue;
                                        Integer predictionValue = SharedUtils.getIntInRange(settingsMap, "predictionHorizonMinutes", 30, new IntRange(10, 90));
                                        if (predictionValue != null) {
                                            Integer urgentLowValue = SharedUtils.getIntInRange(settingsMap, "urgentLowThreshold", 55, new IntRange(40, low));
                                            if (urgentLowValue != null) {
                                                Integer urgentHighValue = SharedUtils.getIntInRange(settingsMap, "urgentHighThreshold", 250, new IntRange(high, 500));
                                                if (urgentHighValue != null) {
                                                    Integer repeatValue = SharedUtils.getIntInRange(settingsMap, "alertRepeatMinutes", 20, new IntRange(5, 120));
                                                    if (repeatValue != null) {
                                                        values = new SettingsNumericFields(colorValue, refreshValue, staleValue, low, high, predictionValue, urgentLowValue, urgentHighValue, repeatValue);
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
                // Both the map and every checked value must be present; otherwise nothing is
                // written.
                if (settingsMap == null || values == null) {
                    methodResult.error("invalid_schema", "Settings request rejected", null);
                    return;
                }
                // The remaining fields are read one by one. Strings fall back to fixed defaults
                // when null or blank, and Booleans default to true when absent.
                String profileName = (String) call.y("profileName");
                if (profileName == null) {
                    profileName = "";
                }
                if (StringUtils.isBlank(profileName)) {
                    profileName = "ZenvaDex";
                }
                String activeProfileId = (String) call.y("activeProfileId");
                if (activeProfileId == null) {
                    activeProfileId = "";
                }
                // The color and threshold values stored below come from the checked set, not from
                // the raw arguments.
                int profileColorValue = values.profileColorValue;
                String sourceKind = (String) call.y("sourceKind");
                if (sourceKind == null) {
                    sourceKind = "";
                }
                if (StringUtils.isBlank(sourceKind)) {
                    sourceKind = "nightscoutV1";
                }
                String credentialRef = (String) call.y("credentialRef");
                if (credentialRef == null) {
                    credentialRef = "";
                }
                int refreshMinutes = values.refreshMinutes;
                int staleMinutes = values.staleMinutes;
                int lowThreshold = values.lowThreshold;
                int highThreshold = values.highThreshold;
                String language = (String) call.y("language");
                if (language == null) {
                    language = "";
                }
                if (StringUtils.isBlank(language)) {
                    language = "en";
                }
                Boolean showDeltaValue = (Boolean) call.y("showDelta");
                boolean showDelta = showDeltaValue != null ? showDeltaValue.booleanValue() : true;
                // These seven flags are honoured only through the sensitiveSurfaceGates map and
                // are never read as top-level arguments.
                Set flagKeys = CollectionUtils2.setOf(new String[]{"showPrediction", "smartAlertsEnabled", "predictiveAlertsEnabled", "carNotificationsEnabled", "widgetEnabled", "watchNotificationsEnabled", "lockScreenAlertsEnabled"});
                Map gates = (Map) call.y("sensitiveSurfaceGates");
                Object gateVersion = gates != null ? gates.get("version") : null;
                // gates count only when the map has exactly the known keys and every flag is a Boolean
                int gatesVersion = 0;
                // gateVersion must be an Integer equal to 1, so a Long 1 fails, and the key set
                // must be these seven flags plus version. gatesVersion is stored as well,
                // recording whether the gates were accepted.
                if (gateVersion instanceof Integer && gateVersion.equals(1) && ObjectUtils.equals(gates.keySet(), CollectionUtils2.withElement(flagKeys, "version"))) {
                    gatesVersion = 1;
                    for (Object flagKey : flagKeys) {
                        if (!(gates.get((String) flagKey) instanceof Boolean)) {
                            gatesVersion = 0;
                            break;
                        }
                    }
                }
                // Each gated flag is resolved by isFlagSet from the acceptance result, the gates
                // map and the flag name.
                boolean showPrediction = MainActivity.isFlagEnabled(gatesVersion != 0, gates, "showPrediction");
                // The stored horizon is read again from the arguments, with a default of 30. The
                // range-checked predictionValue above decides only whether the request is
                // accepted.
                Integer horizonValue = (Integer) call.y("predictionHorizonMinutes");
                int predictionHorizonMinutes = horizonValue != null ? horizonValue.intValue() : 30;
                String mobileDisplayMode = (String) call.y("mobileDisplayMode");
                if (mobileDisplayMode == null) {
                    mobileDisplayMode = "";
                }
                if (StringUtils.isBlank(mobileDisplayMode)) {
                    mobileDisplayMode = "balanced";
                }
                String chartDisplayMode = (String) call.y("chartDisplayMode");
                if (chartDisplayMode == null) {
                    chartDisplayMode = "";
                }
                if (StringUtils.isBlank(chartDisplayMode)) {
                    chartDisplayMode = "standard";
                }
                Boolean trendValue = (Boolean) call.y("showTrendSummary");
                boolean showTrendSummary = trendValue != null ? trendValue.booleanValue() : true;
                String carLayoutTarget = (String) call.y("carLayoutTarget");
                if (carLayoutTarget == null) {
                    carLayoutTarget = "";
                }
                if (StringUtils.isBlank(carLayoutTarget)) {
                    carLayoutTarget = "adaptive";
                }
                String carDetailLevel = (String) call.y("carDetailLevel");
                if (carDetailLevel == null) {
                    carDetailLevel = "";
                }
                if (StringUtils.isBlank(carDetailLevel)) {
                    carDetailLevel = "balanced";
                }
                Boolean carPriorityValue = (Boolean) call.y("carPriorityMode");
                boolean carPriorityMode = carPriorityValue != null ? carPriorityValue.booleanValue() : true;
                Boolean carSparklineValue = (Boolean) call.y("carShowSparkline");
                boolean carShowSparkline = carSparklineValue != null ? carSparklineValue.booleanValue() : true;
                Boolean carLargeTextValue = (Boolean) call.y("carUseLargeText");
                boolean carUseLargeText = carLargeTextValue != null ? carLargeTextValue.booleanValue() : true;
                boolean carNotificationsEnabled = MainActivity.isFlagEnabled(gatesVersion != 0, gates, "carNotificationsEnabled");
                Boolean carDetailsValue = (Boolean) call.y("carNotificationDetails");
                boolean carNotificationDetails = carDetailsValue != null ? carDetailsValue.booleanValue() : true;
                String widgetBackgroundStyle = (String) call.y("widgetBackgroundStyle");
                if (widgetBackgroundStyle == null) {
                    widgetBackgroundStyle = "";
                }
                if (StringUtils.isBlank(widgetBackgroundStyle)) {
                    widgetBackgroundStyle = "deepDark";
                }
                String widgetAccentStyle = (String) call.y("widgetAccentStyle");
                if (widgetAccentStyle == null) {
                    widgetAccentStyle = "";
                }
                if (StringUtils.isBlank(widgetAccentStyle)) {
                    widgetAccentStyle = "status";
                }
                String widgetContentDensity = (String) call.y("widgetContentDensity");
                if (widgetContentDensity == null) {
                    widgetContentDensity = "";
                }
                if (StringUtils.isBlank(widgetContentDensity)) {
                    widgetContentDensity = "balanced";
                }
                Boolean widgetSparklineValue = (Boolean) call.y("widgetShowSparkline");
                boolean widgetShowSparkline = widgetSparklineValue != null ? widgetSparklineValue.booleanValue() : true;
                String watchPlatform = (String) call.y("watchPlatform");
                if (watchPlatform == null) {
                    watchPlatform = "";
                }
                if (StringUtils.isBlank(watchPlatform)) {
                    watchPlatform = "auto";
                }
                String watchFaceStyle = (String) call.y("watchFaceStyle");
                if (watchFaceStyle == null) {
                    watchFaceStyle = "";
                }
                if (StringUtils.isBlank(watchFaceStyle)) {
                    watchFaceStyle = "official";
                }
                String watchPrivacyMode = (String) call.y("watchPrivacyMode");
                if (watchPrivacyMode == null) {
                    watchPrivacyMode = "";
                }
                if (StringUtils.isBlank(watchPrivacyMode)) {
                    watchPrivacyMode = "full";
                }
                boolean widgetEnabled = MainActivity.isFlagEnabled(gatesVersion != 0, gates, "widgetEnabled");
                boolean watchNotificationsEnabled = MainActivity.isFlagEnabled(gatesVersion != 0, gates, "watchNotificationsEnabled");
                boolean smartAlertsEnabled = MainActivity.isFlagEnabled(gatesVersion != 0, gates, "smartAlertsEnabled");
                Boolean urgentLowValue = (Boolean) call.y("urgentLowAlertsEnabled");
                boolean urgentLowAlertsEnabled = urgentLowValue != null ? urgentLowValue.booleanValue() : true;
                Boolean urgentHighValue = (Boolean) call.y("urgentHighAlertsEnabled");
                boolean urgentHighAlertsEnabled = urgentHighValue != null ? urgentHighValue.booleanValue() : true;
                // Predictive and lock-screen alerts also need smart alerts, so each is stored
                // false whenever smartAlertsEnabled resolves false, whatever its own gate says.
                boolean predictiveAlertsEnabled = smartAlertsEnabled && MainActivity.isFlagEnabled(gatesVersion != 0, gates, "predictiveAlertsEnabled");
                Boolean staleAlertsValue = (Boolean) call.y("staleDataAlertsEnabled");
                boolean staleDataAlertsEnabled = staleAlertsValue != null ? staleAlertsValue.booleanValue() : true;
                boolean lockScreenAlertsEnabled = smartAlertsEnabled && MainActivity.isFlagEnabled(gatesVersion != 0, gates, "lockScreenAlertsEnabled");
                int urgentLowThreshold = values.urgentLowThreshold;
                int urgentHighThreshold = values.urgentHighThreshold;
                int alertRepeatMinutes = values.alertRepeatMinutes;
                List profiles = (List) call.y("profiles");
                if (profiles == null) {
                    profiles = EmptyLists.INSTANCE;
                }
                // profiles_json keeps five fields for each profile returned by takeUpTo(12, …).
                // The next save reads it back to detect binding changes.
                JSONArray profilesArray = new JSONArray();
                for (Map profile : (List<Map>) ListUtils.takeFirst(12, profiles)) {
                    profilesArray.put(new JSONObject().put("id", profile.get("id")).put("name", profile.get("name")).put("colorValue", profile.get("colorValue")).put("sourceKind", profile.get("sourceKind")).put("credentialRef", profile.get("credentialRef")));
                }
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                // Read before the edit so the previous active profile and bindings can be compared
                // with the incoming ones.
                String previousActiveId = sharedPreferences.getString("active_profile_id", "");
                if (previousActiveId == null) {
                    previousActiveId = "";
                }
                String storedProfiles = sharedPreferences.getString("profiles_json", null);
                Map previousBindings = SettingsStore.EMPTY_MAP;
                // Previous bindings come from profiles_json. Ids failing idPattern are skipped,
                // optString supplies "" for a missing field, and any parse error keeps the initial
                // SettingsStore.EMPTY_MAP value.
                if (storedProfiles != null) {
                    try {
                        JSONArray storedArray = new JSONArray(storedProfiles);
                        ResultMap builder = new ResultMap();
                        int length = storedArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = storedArray.optJSONObject(i);
                            if (object != null) {
                                String id = object.optString("id");
                                if (idPattern.matches(id)) {
                                    builder.put(id, new CachedProfileBinding(Objects.requireNonNull(object.optString("sourceKind")), Objects.requireNonNull(object.optString("credentialRef"))));
                                }
                            }
                        }
                        previousBindings = builder.build();
                    } catch (Exception unused) {
                    }
                }
                ArrayList entries = new ArrayList();
                // New bindings are built from the incoming list under the same limit. Entries
                // without a valid string id are dropped, and a non-string sourceKind or
                // credentialRef becomes an empty string.
                for (Map profile : (Iterable<Map>) ListUtils.takeFirst(12, profiles)) {
                    Object idValue = profile.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    JsonEntry entry;
                    if (id == null || !idPattern.matches(id)) {
                        entry = null;
                    } else {
                        Object kindValue = profile.get("sourceKind");
                        String profileSourceKind = kindValue instanceof String ? (String) kindValue : null;
                        Object refValue = profile.get("credentialRef");
                        String profileCredentialRef = refValue instanceof String ? (String) refValue : null;
                        entry = new JsonEntry(id, new CachedProfileBinding(profileSourceKind == null ? "" : profileSourceKind, profileCredentialRef == null ? "" : profileCredentialRef));
                    }
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
                Map newBindings = MapUtils.mapFromEntries(entries);
                // profiles whose source binding changed or disappeared lose their cached readings
                ArrayList changedIds = new ArrayList();
                // Only previously stored ids are checked. An id missing from the new list compares
                // against null and counts as changed, while a newly added id never does. For
                // example, p1 bound to credential a before and to credential b now is added to
                // changedIds.
                for (Object key : previousBindings.keySet()) {
                    String id = (String) key;
                    if (!ObjectUtils.equals(newBindings.get(id), previousBindings.get(id))) {
                        changedIds.add(key);
                    }
                }
                // The global cache is kept only when the active id is unchanged and its binding
                // did not change. Switching from p1 to p2, or rebinding p1 while it stays active,
                // both clear it.
                boolean clearGlobalCache = !(previousActiveId.equals(activeProfileId) && !changedIds.contains(previousActiveId));
                // Legacy source fields are removed in the same commit that stores the new
                // settings, so they are never kept beside the new values.
                SharedPreferences.Editor editor = sharedPreferences.edit().putString("profile_name", profileName)
                        .putString("active_profile_id", activeProfileId).putInt("profile_color_value", profileColorValue)
                        .putString("source_kind", sourceKind).putString("credential_ref", credentialRef).remove("nightscout_url")
                        .remove("nightscout_token").remove("custom_path").remove("source_username")
                        .remove("source_password").remove("source_region").remove("source_account_id")
                        .putInt("refresh_minutes", refreshMinutes).putInt("stale_minutes", staleMinutes).putInt("low_threshold", lowThreshold)
                        .putInt("high_threshold", highThreshold).putString("language", language).putBoolean("show_delta", showDelta)
                        .putInt("sensitive_surface_gates_version", gatesVersion).putBoolean("show_prediction", showPrediction)
                        .putInt("prediction_horizon_minutes", predictionHorizonMinutes).putString("mobile_display_mode", mobileDisplayMode)
                        .putString("chart_display_mode", chartDisplayMode).putBoolean("show_trend_summary", showTrendSummary)
                        .putString("car_layout_target", carLayoutTarget).putString("car_detail_level", carDetailLevel)
                        .putBoolean("car_priority_mode", carPriorityMode).putBoolean("car_show_sparkline", carShowSparkline)
                        .putBoolean("car_use_large_text", carUseLargeText).putBoolean("car_notifications_enabled", carNotificationsEnabled)
                        .putBoolean("car_notification_details", carNotificationDetails).putString("widget_background_style", widgetBackgroundStyle)
                        .putString("widget_accent_style", widgetAccentStyle).putString("widget_content_density", widgetContentDensity)
                        .putBoolean("widget_show_sparkline", widgetShowSparkline).putBoolean("widget_enabled", widgetEnabled)
                        .putString("watch_platform", watchPlatform).putString("watch_face_style", watchFaceStyle)
                        .putString("watch_privacy_mode", watchPrivacyMode).putBoolean("watch_notifications_enabled", watchNotificationsEnabled)
                        .putBoolean("smart_alerts_enabled", smartAlertsEnabled).putBoolean("urgent_low_alerts_enabled", urgentLowAlertsEnabled)
                        .putBoolean("urgent_high_alerts_enabled", urgentHighAlertsEnabled)
                        .putBoolean("predictive_alerts_enabled", predictiveAlertsEnabled)
                        .putBoolean("stale_data_alerts_enabled", staleDataAlertsEnabled)
                        .putBoolean("lock_screen_alerts_enabled", lockScreenAlertsEnabled).putInt("urgent_low_threshold", urgentLowThreshold)
                        .putInt("urgent_high_threshold", urgentHighThreshold).putInt("alert_repeat_minutes", alertRepeatMinutes)
                        .putString("profiles_json", profilesArray.toString());
                // Reading caches of changed profiles are removed in the same edit, so readings
                // from a previous source binding are dropped.
                for (Object changed : changedIds) {
                    String id = (String) changed;
                    editor.remove(PrefKeys.readingsKey(id)).remove(PrefKeys.fetchMillisKey(id));
                }
                if (clearGlobalCache) {
                    editor.remove("cached_readings_json").remove("cached_fetch_millis");
                }
                // commit() writes synchronously and reports whether it succeeded. A false result
                // goes to Checks.failStateMessage before any read-back.
                if (!editor.commit()) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                // After the commit, credential_ref and profiles_json are read back and compared,
                // and none of the legacy keys may remain. Any mismatch calls
                // Checks.failStateMessage and returns without a success reply.
                String storedCredentialRef = sharedPreferences.getString("credential_ref", "");
                if (!(storedCredentialRef == null ? "" : storedCredentialRef).equals(credentialRef)) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                if (!ObjectUtils.equals(sharedPreferences.getString("profiles_json", "[]"), profilesArray.toString())) {
                    Checks.failStateMessage("Check failed.");
                    return;
                }
                List legacyKeys = ListHelpers.listOf(new String[]{"nightscout_url", "nightscout_token", "custom_path", "source_username", "source_password", "source_region", "source_account_id"});
                for (Object legacyKey : legacyKeys) {
                    if (sharedPreferences.contains((String) legacyKey)) {
                        Checks.failStateMessage("Check failed.");
                        return;
                    }
                }
                // Watch settings are updated only when the stored preferences confirm accepted
                // gates and the watch flag; otherwise markCleared is called on the activity.
                if (watchNotificationsEnabled) {
                    SharedPreferences watchPreferences = mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
                    if (watchPreferences.getInt("sensitive_surface_gates_version", 0) == 1 && watchPreferences.getBoolean("watch_notifications_enabled", false)) {
                        // A blank active id falls back to the stored one, and per-profile readings
                        // are preferred over the global cache when an id is available.
                        if (StringUtils.isBlank(activeProfileId)) {
                            activeProfileId = watchPreferences.getString("active_profile_id", "");
                            if (activeProfileId == null) {
                                activeProfileId = "";
                            }
                        }
                        String readingsJson;
                        if (!StringUtils.isBlank(activeProfileId)) {
                            readingsJson = watchPreferences.getString(PrefKeys.readingsKey(activeProfileId), null);
                        } else {
                            readingsJson = null;
                        }
                        if (readingsJson == null) {
                            readingsJson = watchPreferences.getString("cached_readings_json", "[]");
                            if (readingsJson == null) {
                                readingsJson = "";
                            }
                        }
                        ArrayList watchReadings = new ArrayList();
                        // Watch readings are parsed leniently, like the global loader, and a blank
                        // direction also becomes "Flat". If the JSON cannot be parsed, neither
                        // storeWatchSettings nor markCleared is called.
                        boolean parsed = true;
                        try {
                            JSONArray readingsArray = new JSONArray(readingsJson);
                            int length = readingsArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = readingsArray.optJSONObject(i);
                                if (object != null) {
                                    int optInt = object.optInt("sgv", 0);
                                    long optLong = object.optLong("dateMillis", 0L);
                                    if (optInt > 0 && optLong > 0L) {
                                        JsonEntry sgvEntry = new JsonEntry("sgv", Integer.valueOf(optInt));
                                        String direction = object.optString("direction", "Flat");
                                        if (StringUtils.isBlank(direction)) {
                                            direction = "Flat";
                                        }
                                        watchReadings.add(MapUtils.mapOf(sgvEntry, new JsonEntry("direction", direction), new JsonEntry("dateMillis", Long.valueOf(optLong))));
                                    }
                                }
                            }
                        } catch (Exception unused) {
                            parsed = false;
                        }
                        if (parsed) {
                            mainActivity.storeWatchSettings(activeProfileId, watchReadings);
                        }
                    } else {
                        mainActivity.emptyWatchEvent();
                    }
                } else {
                    mainActivity.emptyWatchEvent();
                }
                WidgetUtils.sendCacheUpdated(mainActivity);
                // With car notifications, watch notifications and smart alerts all off, scheduled
                // refreshes are cancelled; otherwise a refresh runs now and is scheduled again.
                if (!carNotificationsEnabled && !watchNotificationsEnabled && !smartAlertsEnabled) {
                    GlucoseNotificationHelper.cancelNotifications(mainActivity);
                } else {
                    // Notification permission is requested only when the caller asked for it, the
                    // platform is API 33 or later, and it is not yet granted.
                    if (ObjectUtils.equals(call.y("requestNotificationPermission"), Boolean.TRUE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && android.support.v4.media.a_2.checkPermissionCompat(mainActivity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 2401);
                    }
                    GlucoseNotificationHelper.refreshNotifications(mainActivity);
                    GlucoseNotificationHelper.scheduleRefresh(mainActivity, null);
                }
                methodResult.success(null);
                return;
            }
            default:
                break;
        }
        methodResult.notImplemented();
    }

    /**
     * Parses clearAllV1, deleteV1, replaceV1 and the login variant into commands, then runs them
     * against the credential store, the transport bindings or the clear-all coordinator. A parse
     * failure is answered with an error. Every execution outcome, conflicts and I/O failures
     * included, is answered with a success map whose status carries the result.
     */
    private void handleCredentialCall(q_2 call, MethodResult methodResult) {
        call.getClass();
        Object arguments = call.f;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        WireObjectList wrapMapEntries = MainActivity.toWireObject(arguments);
        Object parsed;
        if (wrapMapEntries != null) {
            String method = (String) call.e;
            // These commands allow no optional fields, so extractFields gets the required names
            // and an empty optional set. Clear and delete also need schema version one and
            // identifiers that getValidIdentifier accepts.
            MutationKind noOptionalFields = MutationKind.EMPTY;
            parsed = NoCommand.INSTANCE;
            if (method.equals("clearAllV1")) {
                ParsedFields extractFields = CredentialCodec.extractFields(wrapMapEntries, CollectionUtils2.setOf(new String[]{"schemaVersion", "operationRef"}), noOptionalFields);
                if (extractFields != null && CredentialCodec.isSchemaVersionOne(extractFields)) {
                    String operationRef = CredentialCodec.getValidIdentifier(extractFields, "operationRef");
                    if (operationRef != null) {
                        parsed = new Accepted(new ClearAllCommand(operationRef));
                    }
                }
            } else if (method.equals("deleteV1")) {
                ParsedFields extractFields = CredentialCodec.extractFields(wrapMapEntries, CollectionUtils2.setOf(new String[]{"schemaVersion", "operationRef", "subjectRef"}), noOptionalFields);
                if (extractFields != null && CredentialCodec.isSchemaVersionOne(extractFields)) {
                    String operationRef = CredentialCodec.getValidIdentifier(extractFields, "operationRef");
                    if (operationRef != null) {
                        String subjectRef = CredentialCodec.getValidIdentifier(extractFields, "subjectRef");
                        if (subjectRef != null) {
                            parsed = new Accepted(new DeleteCommand(operationRef, subjectRef));
                        }
                    }
                }
            } else if (method.equals("replaceV1") || method.equals("careLinkLoginV1")) {
                // replaceV1 is accepted for any source kind in the payload. The login variant is
                // accepted only when the descriptor reports the one source kind tested here; for
                // any other kind, command stays null and the request is rejected.
                PayloadRequest request = CredentialCodec.parseRequest(wrapMapEntries);
                if (request != null) {
                    CredentialCommand command = null;
                    if (method.equals("replaceV1")) {
                        command = new ReplaceCommand(request.operationRef, request.subjectRef, request.payload);
                    } else if (request.payload.metadata.getSource() == SourceKind.MEDTRONIC_CARELINK_DIRECT) {
                        command = new CareLinkLoginCommand(request.operationRef, request.subjectRef, request.payload);
                    }
                    if (command != null) {
                        parsed = new Accepted(command);
                    }
                }
            }
        } else {
            parsed = null;
        }
        if (!(parsed instanceof Accepted)) {
            methodResult.error("invalid_schema", "Credential request rejected", null);
            return;
        }
        CredentialCommand command = ((Accepted) parsed).command;
        ResultMap result;
        if (command instanceof ReplaceCommand) {
            ReplaceCommand replaceCommand = (ReplaceCommand) command;
            result = mainActivity.storeCredential(replaceCommand.operationRef, replaceCommand.subjectRef, replaceCommand.payload);
        } else if (command instanceof DeleteCommand) {
            // Delete first maps the subject to a credential through the transport bindings. A
            // subject with no binding reports RECORD_INACCESSIBLE without touching the store.
            ReadingsClient transport = mainActivity.credentialRecordStore;
            if (transport == null) {
                ObjectUtils.throwUninitialized("credentialRecordStore");
                throw null;
            }
            DeleteCommand deleteCommand = (DeleteCommand) command;
            String operationRef = deleteCommand.commandId;
            String subjectRef = deleteCommand.subjectRef;
            NightscoutRegistryBinding binding = (NightscoutRegistryBinding) transport.loadRegistry().get(subjectRef);
            String credentialRef = binding != null ? binding.credentialRef : null;
            SyncStatus status = SyncStatus.RECORD_INACCESSIBLE;
            if (credentialRef != null) {
                CredentialVault vault = mainActivity.credentialStore;
                if (vault == null) {
                    ObjectUtils.throwUninitialized("credentialStore");
                    throw null;
                }
                PluginBridge journal = vault.stateStore;
                Checks checks = vault.checker;
                ImportIdPattern subjectPattern = CredentialVault.SAFE_ID_PATTERN;
                Object outcome;
                // Malformed operation or subject references, or a credential reference without the
                // cred_v1_ token form, are reported as CONFLICT.
                if (subjectPattern.matches(operationRef) && subjectPattern.matches(subjectRef) && TokenUtils.matchesWithSuffix(credentialRef, "cred_v1_")) {
                    try {
                        // A subject missing from the registry reports RECORD_INACCESSIBLE. A
                        // subject whose registry record carries a different record reference
                        // reports CONFLICT, so a stale binding cannot delete another record.
                        CredentialRegistryEntry record = (CredentialRegistryEntry) vault.loadRegistry().get(subjectRef);
                        if (record == null) {
                            outcome = DeleteMissing.INSTANCE;
                        } else if (!record.recordRef.equals(credentialRef)) {
                            outcome = DeleteConflict.INSTANCE;
                        } else {
                            File file = new File(vault.recordsDir, credentialRef.concat(".sealed"));
                            // The sealed envelope is checked against the registry's hash before
                            // anything changes; if the check fails, the outcome is DeleteFailed
                            // and nothing is written.
                            if (!CredentialVault.verifyRecord(vault, file, credentialRef, null, record.sourceWireName, 4)) {
                                outcome = new DeleteFailed(SyncStatus.RECORD_INACCESSIBLE);
                            } else {
                                // journaled delete: reserve, drop the registry entry, then remove the sealed envelope
                                String transactionRef = TokenUtils.appendRandomSuffix("txn_v1_");
                                // The DELETE_RESERVED entry is appended before the registry is
                                // touched, so an interruption at any later checkpoint leaves a
                                // journal record of the delete in progress. The WriteStep
                                // checkpoints mark each step boundary.
                                CredentialJournalEntry reserved = new CredentialJournalEntry(transactionRef, credentialRef, subjectRef, JournalOperation.DELETE, "", "", security.SettingsStore.DELETE_RESERVED);
                                journal.writeRecord(reserved);
                                checks.onStep(WriteStep.DELETE_AFTER_RESERVATION);
                                checks.onStep(WriteStep.DELETE_REGISTRY);
                                // The registry is read again and must still hold the same record.
                                // A change since the first read throws and is reported as
                                // RETRYABLE_IO.
                                LinkedHashMap registry = new LinkedHashMap(vault.loadRegistry());
                                if (!ObjectUtils.equals(registry.get(subjectRef), record)) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                registry.remove(subjectRef);
                                vault.saveRegistry(registry);
                                checks.onStep(WriteStep.DELETE_AFTER_REGISTRY_PERSIST);
                                // Each advance returns the updated entry, which is the base for
                                // the next advance. The registry entry is removed before the
                                // envelope file, and the journal phases record that order.
                                CredentialJournalEntry registryRemoved = journal.updateStatus(reserved, security.SettingsStore.DELETE_REGISTRY_REMOVED);
                                checks.onStep(WriteStep.DELETE_ENVELOPE);
                                CredentialVault.deleteFile(file);
                                checks.onStep(WriteStep.DELETE_AFTER_ENVELOPE_REMOVE);
                                CredentialJournalEntry envelopeRemoved = journal.updateStatus(registryRemoved, security.SettingsStore.DELETE_ENVELOPE_REMOVED);
                                // Both before and after the journal entry is removed, the subject
                                // must be gone from the registry and the envelope file must not
                                // exist; otherwise the delete is reported as failed.
                                if (vault.loadRegistry().get(subjectRef) != null || file.exists()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                journal.deleteRecord(envelopeRemoved.transactionRef);
                                checks.onStep(WriteStep.DELETE_AFTER_JOURNAL_REMOVE);
                                if (vault.loadRegistry().get(subjectRef) != null || file.exists()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                outcome = DeleteDone.INSTANCE;
                            }
                        }
                    } catch (Throwable th) {
                        // Any throwable in the journaled sequence becomes RETRYABLE_IO. Nothing on
                        // this path removes the journal entry, so it stays at the last phase it
                        // reached.
                        outcome = new DeleteFailed(SyncStatus.RETRYABLE_IO);
                    }
                } else {
                    outcome = DeleteConflict.INSTANCE;
                }
                // Outcomes map to statuses: done to OK, missing to RECORD_INACCESSIBLE, conflict
                // to CONFLICT, and a DeleteFailed to the status it was built with. Any other
                // outcome type throws.
                if (outcome.equals(DeleteDone.INSTANCE)) {
                    status = SyncStatus.OK;
                } else if (outcome.equals(DeleteMissing.INSTANCE)) {
                    status = SyncStatus.RECORD_INACCESSIBLE;
                } else if (outcome.equals(DeleteConflict.INSTANCE)) {
                    status = SyncStatus.CONFLICT;
                } else {
                    if (!(outcome instanceof DeleteFailed)) {
                        throw new androidx.car.app.u_2();
                    }
                    status = ((DeleteFailed) outcome).status;
                }
            }
            result = MainActivity.buildResult(operationRef, subjectRef, status);
        } else if (command instanceof ClearAllCommand) {
            // beginCleanup runs first. Unless it reports OPERATION_CONFLICT, runCleanup runs for
            // the same operation reference and its outcome replaces the first.
            ClearOperationCoordinator coordinator = mainActivity.lifecycleController;
            if (coordinator == null) {
                ObjectUtils.throwUninitialized("clearAllCoordinator");
                throw null;
            }
            String operationRef = ((ClearAllCommand) command).commandId;
            CleanupOutcome outcome = coordinator.beginCleanup(operationRef);
            if (outcome != CleanupOutcome.OPERATION_CONFLICT) {
                ClearOperationCoordinator coordinator2 = mainActivity.lifecycleController;
                if (coordinator2 == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                outcome = coordinator2.runCleanup(operationRef);
            }
            SyncStatus status;
            // Outcomes are mapped by ordinal: position 0 becomes CLEANUP_INCOMPLETE, 1 CONFLICT
            // and 2 OK. Reordering the CleanupOutcome constants therefore changes the reply, and
            // any further constant throws.
            switch (outcome.ordinal()) {
                case 0:
                    status = SyncStatus.CLEANUP_INCOMPLETE;
                    break;
                case 1:
                    status = SyncStatus.CONFLICT;
                    break;
                case 2:
                    status = SyncStatus.OK;
                    break;
                default:
                    throw new androidx.car.app.u_2();
            }
            result = MainActivity.buildResult(operationRef, null, status);
        } else {
            // Any other accepted command type is answered with INVALID_SCHEMA inside a success map
            // rather than as an error.
            result = MainActivity.buildResult(command.getCommandId(), null, SyncStatus.INVALID_SCHEMA);
        }
        methodResult.success(result);
    }

    /**
     * Checks an executeV1 request, confirms no clear-all marker is present, matches the request
     * against its transport binding, resolves the credential, performs one GET and maps the
     * response. After parsing, every outcome, network and HTTP failures included, is sent as a
     * success map from TransportProtocol.toMap; only a malformed request gets an error.
     */
    private void handleTransportCall(q_2 call, MethodResult methodResult) {
        call.getClass();
        if (!((String) call.e).equals("executeV1")) {
            methodResult.notImplemented();
            return;
        }
        Object arguments = call.f;
        Map map = arguments instanceof Map ? (Map) arguments : null;
        NightscoutTransportRequest request = null;
        // Each failed check breaks out of this block with request still null, which is answered
        // with invalid_schema.
        parse: {
            // schemaVersion must equal 1, and every key must be a String, before any field is
            // read.
            if (map == null || !ObjectUtils.equals(map.get("schemaVersion"), 1)) {
                break parse;
            }
            for (Object key : map.keySet()) {
                if (!(key instanceof String)) {
                    break parse;
                }
            }
            Object requestIdValue = map.get("requestId");
            String requestId = requestIdValue instanceof String ? (String) requestIdValue : null;
            if (requestId == null) {
                break parse;
            }
            Object credentialValue = map.get("credentialRef");
            String credentialRef = credentialValue instanceof String ? (String) credentialValue : null;
            if (credentialRef == null) {
                break parse;
            }
            Object subjectValue = map.get("subjectRef");
            String subjectRef = subjectValue instanceof String ? (String) subjectValue : null;
            if (subjectRef == null) {
                break parse;
            }
            Object kindValue = map.get("expectedSourceKind");
            String expectedSourceKind = kindValue instanceof String ? (String) kindValue : null;
            // requestId, credentialRef and subjectRef must match their patterns, subjectRef may be
            // at most 128 characters, and expectedSourceKind must be in
            // ResponseMapper.SUPPORTED_SOURCES.
            if (expectedSourceKind == null || !TransportMigrationPatterns.transportRequestPattern.matches(requestId) || !TokenUtils.matchesWithSuffix(credentialRef, "cred_v1_") || !TransportMigrationPatterns.migrationSubjectPattern.matches(subjectRef) || subjectRef.length() > 128 || !ResponseMapper.SUPPORTED_SOURCES.contains(expectedSourceKind)) {
                break parse;
            }
            Object operationValue = map.get("operation");
            StatusEvent operation;
            if (ObjectUtils.equals(operationValue, "latest")) {
                // A latest query must have exactly these seven keys, and count must be an Integer
                // from 1 to 288, so 289 or a Long value is rejected.
                if (!ObjectUtils.equals(map.keySet(), CollectionUtils2.setOf(new String[]{"schemaVersion", "requestId", "credentialRef", "subjectRef", "expectedSourceKind", "operation", "count"}))) {
                    break parse;
                }
                Object countValue = map.get("count");
                Integer count = countValue instanceof Integer ? (Integer) countValue : null;
                if (count == null) {
                    break parse;
                }
                int countInt = count;
                if (1 > countInt || countInt >= 289) {
                    break parse;
                }
                operation = new Latest(countInt);
            } else {
                // Any operation other than latest must be history with exactly these nine keys, so
                // an unknown operation fails here.
                if (!ObjectUtils.equals(operationValue, "history") || !ObjectUtils.equals(map.keySet(), CollectionUtils2.setOf(new String[]{"schemaVersion", "requestId", "credentialRef", "subjectRef", "expectedSourceKind", "operation", "startInclusiveUtc", "endExclusiveUtc", "limit"}))) {
                    break parse;
                }
                Object startValue = map.get("startInclusiveUtc");
                String startText = startValue instanceof String ? (String) startValue : null;
                if (startText == null) {
                    break parse;
                }
                Object endValue = map.get("endExclusiveUtc");
                String endText = endValue instanceof String ? (String) endValue : null;
                if (endText == null) {
                    break parse;
                }
                Object limitValue = map.get("limit");
                Integer limit = limitValue instanceof Integer ? (Integer) limitValue : null;
                if (limit == null) {
                    break parse;
                }
                int limitInt = limit;
                Instant start;
                try {
                    // Instant.parse accepts only ISO-8601 instant text. Anything else becomes null
                    // and rejects the request.
                    start = Instant.parse(startText);
                } catch (Throwable th) {
                    start = null;
                }
                if (start == null) {
                    break parse;
                }
                Instant end;
                try {
                    end = Instant.parse(endText);
                } catch (Throwable th) {
                    end = null;
                }
                // start must be strictly before end, so equal instants are rejected, and limit
                // must lie from 1 to 10000.
                if (end == null || !start.isBefore(end) || 1 > limitInt || limitInt >= 10001) {
                    break parse;
                }
                // The query keeps the original timestamp text; the parsed instants serve only for
                // the checks above.
                operation = new HistoryQuery(limitInt, startText, endText);
            }
            request = new NightscoutTransportRequest(requestId, credentialRef, subjectRef, expectedSourceKind, operation);
        }
        if (request == null) {
            methodResult.error("invalid_schema", "Transport request rejected", null);
            return;
        }
        String requestId = request.requestId;
        MainActivity mainActivity = this.activity;
        // no transport while a clear-all marker is present
        boolean noClearPending = new PluginBridge(Objects.requireNonNull(mainActivity.getNoBackupFilesDir()), 1).readMarker().equals(MarkerAbsent.INSTANCE);
        CredentialFailureKind inaccessible = CredentialFailureKind.CREDENTIAL_INACCESSIBLE;
        // A marker that is present, or that cannot be read, blocks the request. The reply reports
        // CREDENTIAL_INACCESSIBLE with a false flag instead of an error.
        if (!noClearPending) {
            methodResult.success(ResponseMapper.toResponseMap(new FailureResult(requestId, inaccessible, false)));
            return;
        }
        ReadingsClient transport = mainActivity.credentialRecordStore;
        if (transport == null) {
            ObjectUtils.throwUninitialized("credentialRecordStore");
            throw null;
        }
        StatusEvent operation = request.operation;
        String credentialRef = request.credentialRef;
        String subjectRef = request.subjectRef;
        OperationResult result;
        // Each failure assigns result and leaves this block, and the single reply after it sends
        // whichever result was set.
        execute: {
            NightscoutRegistryBinding binding;
            try {
                // A failure to read the bindings is reported as CREDENTIAL_INACCESSIBLE.
                binding = (NightscoutRegistryBinding) transport.loadRegistry().get(subjectRef);
            } catch (Throwable th) {
                result = new FailureResult(requestId, inaccessible, false);
                break execute;
            }
            CredentialFailureKind rejected = CredentialFailureKind.REQUEST_REJECTED;
            // The binding for the subject must agree with the request on subject, credential and
            // source kind. Any mismatch is REQUEST_REJECTED, so a request cannot pair a subject
            // with a credential bound elsewhere.
            if (binding == null || !binding.subjectRef.equals(subjectRef) || !binding.credentialRef.equals(credentialRef) || !binding.sourceWireName.equals(request.expectedSourceKind)) {
                result = new FailureResult(requestId, rejected, false);
                break execute;
            }
            String sourceKind = binding.sourceWireName;
            BoundNightscoutConfig credential;
            try {
                // A null credential is CREDENTIAL_NOT_FOUND, a SyncFailure is
                // REQUEST_REJECTED, and any other failure is CREDENTIAL_INACCESSIBLE. The specific
                // catch comes first, so Throwable does not absorb it.
                credential = transport.loadCredential(credentialRef, sourceKind);
                if (credential == null) {
                    result = new FailureResult(requestId, CredentialFailureKind.CREDENTIAL_NOT_FOUND, false);
                    break execute;
                }
            } catch (SyncFailure e) {
                result = new FailureResult(requestId, rejected, false);
                break execute;
            } catch (Throwable th) {
                result = new FailureResult(requestId, inaccessible, false);
                break execute;
            }
            URI uri;
            try {
                // A URI that cannot be built from the credential and the operation is
                // REQUEST_REJECTED.
                uri = ReadingsClient.buildReadingsUri(credential, operation);
            } catch (Throwable th) {
                result = new FailureResult(requestId, rejected, false);
                break execute;
            }
            FetchResponse response;
            try {
                AuthMode authMode = credential.authMode;
                // The auth header is built from the credential's mode and secret. A failure of the
                // GET itself is TRANSPORT_UNAVAILABLE, one of only two results created with a true
                // flag; the other is server errors.
                response = WidgetHelper.fetchJson(uri, authMode, ReadingsClient.authToken(authMode, credential.secret));
            } catch (Throwable th) {
                result = new FailureResult(requestId, CredentialFailureKind.TRANSPORT_UNAVAILABLE, true);
                break execute;
            }
            byte[] body = response.body;
            int statusCode = response.statusCode;
            // the response body is wiped on every path once it is no longer needed
            if ((300 <= statusCode && statusCode < 400) || response.redirectLocation != null) {
                Arrays.fill(body, 0, body.length, (byte) 0);
                result = new FailureResult(requestId, rejected, false);
                break execute;
            }
            // 401, 403, 429 and 5xx map to HTTP failure results that carry the status code. For
            // example, 503 becomes SOURCE_UNAVAILABLE with a true flag, while 429 carries a false
            // flag.
            if (statusCode == 401) {
                result = new HttpFailureResult(requestId, statusCode, SourceFailureKind.AUTHENTICATION_REJECTED, false);
            } else if (statusCode == 403) {
                result = new HttpFailureResult(requestId, statusCode, SourceFailureKind.PERMISSION_DENIED, false);
            } else if (statusCode == 429) {
                result = new HttpFailureResult(requestId, statusCode, SourceFailureKind.RATE_LIMITED, false);
            } else if (500 <= statusCode && statusCode < 600) {
                result = new HttpFailureResult(requestId, statusCode, SourceFailureKind.SOURCE_UNAVAILABLE, true);
            } else {
                result = null;
            }
            if (result != null) {
                Arrays.fill(body, 0, body.length, (byte) 0);
                break execute;
            }
            CredentialFailureKind invalidResponse = CredentialFailureKind.INVALID_RESPONSE;
            // A 2xx body is parsed for the requested operation. The body is wiped before the parse
            // result is checked, and a parse failure or null result is INVALID_RESPONSE.
            if (200 <= statusCode && statusCode < 300) {
                List readings = null;
                try {
                    readings = ReadingsClient.parseReadings(body, operation);
                } catch (Throwable th) {
                }
                Arrays.fill(body, 0, body.length, (byte) 0);
                if (readings == null) {
                    result = new FailureResult(requestId, invalidResponse, false);
                    break execute;
                }
                result = new SuccessResult(requestId, statusCode, readings);
                break execute;
            }
            // Any other status, such as 1xx or a 4xx other than 401, 403 and 429, is
            // INVALID_RESPONSE.
            Arrays.fill(body, 0, body.length, (byte) 0);
            result = new FailureResult(requestId, invalidResponse, false);
        }
        // Failures and successes share this reply, so the caller reads the outcome from the map,
        // not from the error callback.
        methodResult.success(ResponseMapper.toResponseMap(result));
    }

    /**
     * Serves the clear-all lifecycle calls, credential reference checks and acknowledgement of
     * committed credential writes. Lifecycle steps go to dispatchClearCall with a reference naming
     * the coordinator method. Status reading and acknowledgement are computed here from the
     * coordinator's state file and the credential journal.
     */
    private void handleSecurityCall(q_2 call, MethodResult methodResult) {
        call.getClass();
        Object arguments = call.f;
        Map map = arguments instanceof Map ? (Map) arguments : null;
        String method = (String) call.e;
        MainActivity mainActivity = this.activity;
        switch (method.hashCode()) {
            case -1487890383: {
                if (!method.equals("acknowledgeClearAllFinalizedV1")) {
                    break;
                }
                ClearOperationCoordinator coordinator = mainActivity.lifecycleController;
                if (coordinator == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                // The reference names acknowledgeFinalized on the coordinator. dispatchClearCall
                // receives the raw map and the result, and it both parses the arguments and
                // replies.
                MainActivity.handleClearRequest(map, methodResult,
                        new CredentialOperation(1, coordinator, ClearOperationCoordinator.class, "acknowledgeFinalized",
                        "acknowledgeFinalized(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;",
                        0, 0, 2));
                return;
            }
            case -548736009: {
                if (!method.equals("readClearAllStatusV1")) {
                    break;
                }
                // parseOperationRef returning null gives a schema error. A reference that later
                // fails isValidOperationRef is answered with operationConflict instead.
                String operationRef = MainActivity.parseOperationRef(map);
                if (operationRef == null) {
                    methodResult.error("invalid_schema", "Clear status request rejected", null);
                    return;
                }
                ClearOperationCoordinator coordinator = mainActivity.lifecycleController;
                if (coordinator == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                PluginBridge stateFile = coordinator.store;
                GlobalClearStatus status = null;
                if (CredentialCodec.isValidOperationRef(operationRef)) {
                    ProcessState marker = stateFile.readMarker();
                    ReceiptState receipt = stateFile.readReceipt();
                    // If either the marker or the receipt cannot be read, no status is built and
                    // the call is answered with operationConflict.
                    if (!marker.equals(InvalidMarker.INSTANCE) && !receipt.equals(InvalidReceipt.INSTANCE)) {
                        if (receipt instanceof PresentNativeAbsent) {
                            // a finalization receipt wins, provided any remaining marker agrees with it
                            if (ObjectUtils.equals(((PresentNativeAbsent) receipt).operationRef, operationRef)) {
                                ClearPhase finalized = ClearPhase.FINALIZED;
                                boolean markerMatches = true;
                                // An absent marker is accepted alongside a receipt. A present
                                // marker must name the same operation and be at FINALIZED, and
                                // then both flags are reported true.
                                if (marker instanceof PresentProcessState) {
                                    PresentProcessState present = (PresentProcessState) marker;
                                    markerMatches = ObjectUtils.equals(present.operationRef, operationRef) && present.phase == finalized;
                                }
                                if (markerMatches) {
                                    status = new GlobalClearStatus(operationRef, finalized, true, true);
                                }
                            }
                        } else {
                            // Without a receipt, a marker for the same operation supplies its
                            // current stage. The last constructor flag is true only when the
                            // stage's ordinal is 10 or more, so it depends on the order of the
                            // ClearPhase constants.
                            PresentProcessState present = marker instanceof PresentProcessState ? (PresentProcessState) marker : null;
                            if (present != null && ObjectUtils.equals(present.operationRef, operationRef)) {
                                ClearPhase stage = present.phase;
                                status = new GlobalClearStatus(operationRef, stage, false, stage.ordinal() >= 10);
                            }
                        }
                    }
                }
                if (status == null) {
                    methodResult.error("operationConflict", "Clear operation rejected", null);
                    return;
                }
                // The reply carries the stage by its enum name, so renaming a ClearPhase constant
                // changes what callers receive.
                JsonEntry[] jsonEntryArr = new JsonEntry[5];
                jsonEntryArr[0] = new JsonEntry("schemaVersion", 1);
                jsonEntryArr[1] = new JsonEntry("operationRef", status.operationRef);
                jsonEntryArr[2] = new JsonEntry("phase", status.phase.name());
                jsonEntryArr[3] = new JsonEntry("terminal", Boolean.valueOf(status.terminal));
                jsonEntryArr[4] = new JsonEntry("nativeAbsenceVerified", Boolean.valueOf(status.nativeAbsenceVerified));
                methodResult.success(MapUtils.mapOf(jsonEntryArr));
                return;
            }
            case -500962067:
                if (!method.equals("verifyReferenceV1")) {
                    break;
                }
                // The map must hold exactly schemaVersion and credentialRef, with version 1 and a
                // string reference; anything else is invalid_schema.
                if (ObjectUtils.equals(map != null ? map.keySet() : null, CollectionUtils2.setOf(new String[]{"schemaVersion", "credentialRef"})) && ObjectUtils.equals(map.get("schemaVersion"), 1) && map.get("credentialRef") instanceof String) {
                    JsonEntry jsonEntry = new JsonEntry("schemaVersion", 1);
                    ReadingsClient transport = mainActivity.credentialRecordStore;
                    if (transport == null) {
                        ObjectUtils.throwUninitialized("credentialRecordStore");
                        throw null;
                    }
                    String credentialRef = (String) map.get("credentialRef");
                    Boolean verified;
                    try {
                        // the reference must belong to exactly one binding
                        NightscoutRegistryBinding match = null;
                        boolean found = false;
                        // Every binding is scanned. With no match, match stays null; a second
                        // match resets it to null and stops the scan. For example, a reference
                        // bound to two subjects reports false even when it resolves.
                        for (Object value : transport.loadRegistry().values()) {
                            NightscoutRegistryBinding binding = (NightscoutRegistryBinding) value;
                            if (!binding.credentialRef.equals(credentialRef)) {
                                continue;
                            }
                            if (found) {
                                match = null;
                                break;
                            }
                            found = true;
                            match = binding;
                        }
                        // A unique binding is not enough: resolveCredential must also return a
                        // credential for its source kind. Any throwable during the scan or the
                        // resolution reports false.
                        verified = match != null && transport.loadCredential(credentialRef, match.sourceWireName) != null;
                    } catch (Throwable th) {
                        verified = Boolean.FALSE;
                    }
                    methodResult.success(MapUtils.mapOf(jsonEntry, new JsonEntry("verified", verified)));
                    return;
                }
                methodResult.error("invalid_schema", "Reference request rejected", null);
                return;
            case -455985352: {
                if (!method.equals("beginClearAllV1")) {
                    break;
                }
                // beginClearAllV1 and continueClearAllV1 differ only in the coordinator method
                // named in the reference, begin or continueToRestart. Argument parsing and the
                // reply are left to dispatchClearCall.
                ClearOperationCoordinator coordinator = mainActivity.lifecycleController;
                if (coordinator == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                MainActivity.handleClearRequest(map, methodResult,
                        new CredentialOperation(1, coordinator, ClearOperationCoordinator.class, "begin",
                        "begin(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;", 0, 0, 0));
                return;
            }
            case 1314162102: {
                if (!method.equals("continueClearAllV1")) {
                    break;
                }
                ClearOperationCoordinator coordinator = mainActivity.lifecycleController;
                if (coordinator == null) {
                    ObjectUtils.throwUninitialized("clearAllCoordinator");
                    throw null;
                }
                MainActivity.handleClearRequest(map, methodResult,
                        new CredentialOperation(1, coordinator, ClearOperationCoordinator.class, "continueToRestart",
                        "continueToRestart(Ljava/lang/String;)Lcom/zenvadex/app/security/GlobalClearCallResultV1;",
                        0, 0, 1));
                return;
            }
            case 1615986105:
                if (!method.equals("acknowledgeExternalCommitV1")) {
                    break;
                }
                // Only a map whose single key is schemaVersion, equal to 1, is accepted. The
                // acknowledgement takes no other parameter and covers every pending write in the
                // journal.
                if (ObjectUtils.equals(map != null ? map.keySet() : null, PreconditionUtils.singletonSet("schemaVersion")) && ObjectUtils.equals(map.get("schemaVersion"), 1)) {
                    CredentialVault vault = mainActivity.credentialStore;
                    if (vault == null) {
                        ObjectUtils.throwUninitialized("credentialStore");
                        throw null;
                    }
                    PluginBridge journal = vault.stateStore;
                    try {
                        Map registry = vault.loadRegistry();
                        List entries = journal.readRecords();
                        ArrayList pending = new ArrayList();
                        // Only WRITE_OR_REPLACE entries are considered, so journal entries of
                        // interrupted deletes are left alone.
                        for (Object item : entries) {
                            if (((CredentialJournalEntry) item).operation == JournalOperation.WRITE_OR_REPLACE) {
                                pending.add(item);
                            }
                        }
                        // every pending write must be committed and match both the registry and its envelope
                        for (Object item : pending) {
                            CredentialJournalEntry entry = (CredentialJournalEntry) item;
                            // Each pending write must be at REGISTRY_COMMITTED. Its registry
                            // record must carry the same record reference, a transaction reference
                            // equal to the journal id, and the same envelope hash, and the sealed
                            // file must pass verification against the journal's hash and nonce.
                            if (entry.state != security.SettingsStore.REGISTRY_COMMITTED) {
                                throw new IllegalStateException("Check failed.");
                            }
                            Object recordValue = registry.get(entry.subjectRef);
                            if (recordValue == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            CredentialRegistryEntry record = (CredentialRegistryEntry) recordValue;
                            if (!record.recordRef.equals(entry.recordRef) || !record.transactionRef.equals(entry.transactionRef) || !record.sourceWireName.equals(entry.sourceWireName)) {
                                throw new IllegalStateException("Check failed.");
                            }
                            File file = new File(vault.recordsDir, entry.recordRef + ".sealed");
                            if (!CredentialVault.verifyRecord(vault, file, entry.recordRef, new CredentialRecordBinding(entry.sourceWireName, entry.canonicalOrigin), null, 8)) {
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                        // Entries are removed only after every pending write has passed, so one
                        // failing entry keeps them all. A failure during the removal loop itself
                        // can leave some removed.
                        for (Object item : pending) {
                            journal.deleteRecord(((CredentialJournalEntry) item).transactionRef);
                        }
                    } catch (Throwable th) {
                        // Any failure, a missing registry record included, is answered with
                        // operationConflict rather than a schema error.
                        methodResult.error("operationConflict", "Commit acknowledgement rejected", null);
                        return;
                    }
                    methodResult.success(MapUtils.mapOf(new JsonEntry("schemaVersion", 1), new JsonEntry("status", "ok")));
                    return;
                }
                methodResult.error("invalid_schema", "Commit acknowledgement rejected", null);
                return;
            default:
                break;
        }
        methodResult.notImplemented();
    }

    /**
     * Serves the local history import: reading the summary, picking a file for preview, confirming
     * or cancelling the pending candidate, deleting the import, resolving wall-clock times and
     * loading readings. Confirm and delete work directly on the importer's directory and its
     * active.json. The two picker calls return without replying; the forwarder registered by each
     * begin call holds methodResult for the later answer.
     */
    private void handleHistoryCall(q_2 call, MethodResult methodResult) throws JSONException {
        MainActivity mainActivity = this.activity;
        PendingImportSlot careLinkPicker = MainActivity.pendingFileCallback;
        PendingImportSlot previewPicker = MainActivity.pendingImportCallback;
        call.getClass();
        Object arguments = call.f;
        String method = (String) call.e;
        ImportFailureReason readFailed = ImportFailureReason.SOURCE_READ_FAILED;
        Map emptyMap = SettingsStore.EMPTY_MAP;
        kotlin.Unit unit = AppInfo.INSTANCE;
        switch (method.hashCode()) {
            case -1638736261: {
                if (!method.equals("loadSummaryV1")) {
                    break;
                }
                LocalHistoryImporter importer = mainActivity.historyImporter;
                if (importer == null) {
                    ObjectUtils.throwUninitialized("historyImport");
                    throw null;
                }
                // A failure reason becomes a failure map sent as success. A null summary means no
                // import is stored and is answered with kind absent.
                android.support.v4.media.a_2 outcome = importer.load();
                if (outcome instanceof ResultFailure) {
                    methodResult.success(MainActivity.failureResult(((ResultFailure) outcome).failure));
                    return;
                }
                if (!(outcome instanceof ResultSuccess)) {
                    throw new androidx.car.app.u_2();
                }
                HistorySummary summary = (HistorySummary) ((ResultSuccess) outcome).value;
                Map response;
                if (summary != null) {
                    response = summary.toMap();
                } else {
                    response = MapUtils.mapOf(new JsonEntry("ok", Boolean.TRUE), new JsonEntry("kind", "absent"));
                }
                methodResult.success(response);
                return;
            }
            case -1610800761: {
                if (!method.equals("pickCareLinkV1")) {
                    break;
                }
                Map map = arguments instanceof Map ? (Map) arguments : null;
                Object zoneValue = map != null ? map.get("sourceTimezone") : null;
                String zone = zoneValue instanceof String ? (String) zoneValue : null;
                // The map must hold only sourceTimezone, as a string, and careLinkPicker.begin
                // must return true for the zone and the forwarder; otherwise the reply is
                // INVALID_TIMEZONE straight away.
                if (ObjectUtils.equals(map != null ? map.keySet() : null, PreconditionUtils.singletonSet("sourceTimezone"))
                        && zone != null && careLinkPicker.offer(zone, new MapCallback(methodResult, 0))) {
                    try {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("text/*");
                        // No reply is sent here once the document picker starts with request code
                        // 9322; the forwarder given to begin holds methodResult for the later
                        // answer.
                        mainActivity.startActivityForResult(intent, 9322);
                        return;
                    } catch (Throwable th) {
                        // If the picker cannot start, the callback is taken back from the picker
                        // and answered with SOURCE_READ_FAILED, so the call still receives a
                        // reply.
                        PendingCallback callback = careLinkPicker.take();
                        if (callback != null) {
                            callback.complete(MapUtils.mapOf(new JsonEntry("ok", Boolean.FALSE), new JsonEntry("failure", "SOURCE_READ_FAILED")));
                        }
                        return;
                    }
                }
                methodResult.success(MapUtils.mapOf(new JsonEntry("ok", Boolean.FALSE), new JsonEntry("failure", "INVALID_TIMEZONE")));
                return;
            }
            case -804109989: {
                if (!method.equals("confirmV1")) {
                    break;
                }
                String candidateId = (String) call.y("candidateId");
                if (candidateId == null) {
                    candidateId = "";
                }
                LocalHistoryImporter importer = mainActivity.historyImporter;
                if (importer == null) {
                    ObjectUtils.throwUninitialized("historyImport");
                    throw null;
                }
                File directory = (File) importer.dir;
                FileWriteStage faultStage = FileWriteStage.NONE;
                ImportCandidate candidate = (ImportCandidate) importer.candidate;
                android.support.v4.media.a_2 outcome;
                HistoryPreview preview;
                // Confirm proceeds only if a candidate is pending and its preview id equals
                // candidateId; otherwise the reply is CANDIDATE_MISSING.
                if (candidate != null && (preview = candidate.preview).candidateId.equals(candidateId)) {
                    // The import time comes from the importer's clock, and the id from 16 bytes of
                    // its SecureRandom, formatted and appended to the history_import_v1_ prefix.
                    Instant importedAt = ((Clock) importer.clock).instant();
                    SecureRandom random = (SecureRandom) importer.random;
                    byte[] idBytes = new byte[16];
                    random.nextBytes(idBytes);
                    String importId = "history_import_v1_".concat(ArrayUtils.joinToString(idBytes, "", new BlobDecoder(7), 30));
                    // The document holds fixed schema and contract fields, the hash constants
                    // written verbatim, the preview's counts and UTC range, and the unit. Its
                    // records follow in candidate order.
                    JSONObject object = new JSONObject()
                            .put("schemaId", "zenvadex.local-history-import")
                            .put("schemaVersion", 1)
                            .put("contractId", "peltefen_csv_observed_mgdl_dmy24_v1")
                            .put("classification", "COMMUNITY_OBSERVED_NOT_ABBOTT_APPROVED")
                            .put("contractBaselineSha256",
                            "928019C896860893E044B734833B68439EF1CE870186C0D6565E705D32D7F2C4")
                            .put("headerSha256",
                            "96EA0FC50490F2C3419696258EEE6F422D00B6629D9889E7FCD5203634CBB734")
                            .put("evidenceFixtureSha256",
                            "764D9AED994602CC69C6EEB7E9B80AB1F82ACE2786F51808D68C7F29C5D85738")
                            .put("importId", importId).put("sourceDeviceModel", preview.sourceDeviceModel)
                            .put("sourceTimezone", preview.sourceTimezone)
                            .put("importedAtUtc", importedAt.toString()).put("accepted", preview.accepted)
                            .put("duplicatesExcluded", preview.duplicatesExcluded).put("invalidRowsExcluded", preview.invalidRowsExcluded)
                            .put("missingHistoricGlucoseExcluded", preview.missingHistoricGlucoseExcluded)
                            .put("startUtc", preview.startUtc.toString()).put("endUtc", preview.endUtc.toString())
                            .put("unit", "mg/dL");
                    JSONArray records = new JSONArray();
                    for (Object item : candidate.records) {
                        HistoryRecord record = (HistoryRecord) item;
                        records.put(new JSONObject().put("observedAtUtc", record.observedAtUtc.toString()).put("glucoseMgDl", record.glucoseMgDl));
                    }
                    String json = object.put("records", records).toString();
                    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                    File activeFile = new File(directory, "active.json");
                    File tempFile = new File(directory, "active.json.tmp");
                    // write to a temp file, sync, atomically rename, then re-read to verify
                    try {
                        // faultStage is NONE here, so every checkpoint call passes NONE together
                        // with the stage name.
                        LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.BEFORE_TEMP);
                        // The directory is created if missing. If that fails, the throw lands in
                        // the catch below and the reply is WRITE_FAILED.
                        if (!directory.exists() && !directory.mkdirs()) {
                            throw new IllegalStateException("Check failed.");
                        }
                        FileOutputStream stream = new FileOutputStream(tempFile);
                        try {
                            stream.write(bytes);
                            LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.AFTER_TEMP);
                            // The bytes are synced to storage before the file is closed and
                            // renamed, so the renamed file holds complete data.
                            stream.getFD().sync();
                        } catch (Throwable th) {
                            // On a write or sync failure the stream is closed through
                            // closeFinally, and the original throwable is rethrown to the outer
                            // catch.
                            IoUtils.closeFinally(stream, th);
                            throw th;
                        }
                        stream.close();
                        LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.AFTER_FILE_SYNC);
                        // ATOMIC_MOVE with REPLACE_EXISTING swaps active.json in one step, so a
                        // reader sees either the previous import or the new one, never a partial
                        // file. The directory sync that follows makes the rename durable.
                        Files.move(tempFile.toPath(), activeFile.toPath(),
                                StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING);
                        LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.AFTER_RENAME);
                        ((FileCleaner) importer.retention).apply(directory);
                        LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.AFTER_DIRECTORY_SYNC);
                        LocalHistoryImporter.failIfInjected(faultStage, FileWriteStage.BEFORE_REREAD);
                        // The written file is read back and must match byte for byte, and
                        // loadSummary must then return a non-null summary before the candidate is
                        // dropped.
                        if (!Arrays.equals(FileUtils.readBytes(activeFile), bytes)) {
                            throw new IllegalStateException("Check failed.");
                        }
                        android.support.v4.media.a_2 reloaded = importer.load();
                        if (!(reloaded instanceof ResultSuccess) || ((ResultSuccess) reloaded).value == null) {
                            throw new IllegalStateException("Check failed.");
                        }
                        // The pending candidate is cleared only after these checks, so a failed
                        // confirm leaves it in place for another attempt.
                        importer.candidate = null;
                        Object summary = ((ResultSuccess) reloaded).value;
                        if (summary == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        outcome = new ResultSuccess(summary);
                    } catch (Throwable th) {
                        // A failure removes the temp file. If it happened after the rename, the
                        // new active.json stays in place even though WRITE_FAILED is reported.
                        tempFile.delete();
                        outcome = new ResultFailure(ImportFailureReason.WRITE_FAILED);
                    }
                } else {
                    outcome = new ResultFailure(ImportFailureReason.CANDIDATE_MISSING);
                }
                Map response;
                if (outcome instanceof ResultFailure) {
                    response = MainActivity.failureResult(((ResultFailure) outcome).failure);
                } else {
                    if (!(outcome instanceof ResultSuccess)) {
                        throw new androidx.car.app.u_2();
                    }
                    Map okMap = Collections.singletonMap("ok", Boolean.TRUE);
                    HistorySummary summary = (HistorySummary) ((ResultSuccess) outcome).value;
                    // ok true is inserted first and the summary's entries are added after it, so a
                    // summary key named ok would override it.
                    LinkedHashMap merged = new LinkedHashMap(okMap);
                    merged.putAll(summary.toMap());
                    response = merged;
                }
                methodResult.success(response);
                return;
            }
            case -123174251: {
                if (!method.equals("cancelV1")) {
                    break;
                }
                LocalHistoryImporter importer = mainActivity.historyImporter;
                if (importer == null) {
                    ObjectUtils.throwUninitialized("historyImport");
                    throw null;
                }
                // Cancel only drops the pending candidate; it touches no files and always answers
                // ok.
                importer.candidate = null;
                new ResultSuccess(unit);
                Map okMap = Collections.singletonMap("ok", Boolean.TRUE);
                LinkedHashMap response = new LinkedHashMap(okMap);
                response.putAll(emptyMap);
                methodResult.success(response);
                return;
            }
            case 691346346: {
                if (!method.equals("resolveCareLinkTimesV1")) {
                    break;
                }
                try {
                    Map map = arguments instanceof Map ? (Map) arguments : null;
                    // The map must hold exactly sourceTimezone and wallTimes, the zone must be a
                    // string and every wall time a string. Any violation, and any failure inside
                    // expandTimesToInstants, gives SOURCE_TIME_AMBIGUOUS.
                    if (!ObjectUtils.equals(map != null ? map.keySet() : null, CollectionUtils2.setOf(new String[]{"sourceTimezone", "wallTimes"}))) {
                        throw new IllegalStateException("Check failed.");
                    }
                    Object zoneValue = map != null ? map.get("sourceTimezone") : null;
                    String zone = zoneValue instanceof String ? (String) zoneValue : null;
                    if (zone == null) {
                        throw new IllegalStateException("Missing zone");
                    }
                    Object timesValue = map != null ? map.get("wallTimes") : null;
                    List wallTimes = timesValue instanceof List ? (List) timesValue : null;
                    if (wallTimes == null) {
                        throw new IllegalStateException("Missing times");
                    }
                    for (Object item : wallTimes) {
                        if (!(item instanceof String)) {
                            throw new IllegalStateException("Check failed.");
                        }
                    }
                    JsonEntry okEntry = new JsonEntry("ok", Boolean.TRUE);
                    ArrayList times = new ArrayList(CollectionUtils.sizeOrDefault(wallTimes));
                    for (Object item : wallTimes) {
                        times.add((String) item);
                    }
                    ArrayList candidates = WidgetUtils.expandTimesToInstants(zone, times);
                    methodResult.success(MapUtils.mapOf(okEntry, new JsonEntry("candidates", candidates)));
                    return;
                } catch (Throwable th) {
                }
                methodResult.success(MapUtils.mapOf(new JsonEntry("ok", Boolean.FALSE), new JsonEntry("failure", "SOURCE_TIME_AMBIGUOUS")));
                return;
            }
            case 819712390: {
                if (!method.equals("deleteV1")) {
                    break;
                }
                LocalHistoryImporter importer = mainActivity.historyImporter;
                if (importer == null) {
                    ObjectUtils.throwUninitialized("historyImport");
                    throw null;
                }
                File directory = (File) importer.dir;
                // The pending candidate is dropped before deletion starts, whether or not the
                // delete succeeds. A missing directory counts as already deleted.
                importer.candidate = null;
                File activeFile = new File(directory, "active.json");
                android.support.v4.media.a_2 outcome;
                if (!directory.exists()) {
                    outcome = new ResultSuccess(unit);
                } else {
                    ImportFailureReason preserved = ImportFailureReason.DELETE_FAILED_ACTIVE_PRESERVED;
                    outcome = null;
                    byte[] backup = null;
                    // active.json is read into memory first so it can be put back if the delete
                    // fails part way. If it cannot be read, nothing is deleted and
                    // DELETE_FAILED_ACTIVE_PRESERVED is returned.
                    if (activeFile.exists()) {
                        try {
                            backup = FileUtils.readBytes(activeFile);
                        } catch (Throwable th) {
                            outcome = new ResultFailure(preserved);
                        }
                    }
                    if (outcome == null) {
                        try {
                            // BOTTOM_UP order visits children before their directory, so nested
                            // directories are already empty when their own delete runs. The root
                            // is skipped during the walk and removed afterwards.
                            FileWalkIterator iterator = new FileWalkIterator(new FileWalk(directory, WalkDirection.BOTTOM_UP));
                            while (iterator.hasNext()) {
                                File file = (File) iterator.next();
                                if (!ObjectUtils.equals(file, directory) && file.exists() && !file.delete()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                            }
                            if (directory.exists() && !directory.delete()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            // The parent directory is synced so the removal is durable, and
                            // importer.isCleared must then confirm the import is gone.
                            File parentFile = directory.getParentFile();
                            if (parentFile != null) {
                                ((FileCleaner) importer.retention).apply(parentFile);
                            }
                            if (!importer.isAbsent()) {
                                throw new IllegalStateException("Check failed.");
                            }
                            outcome = new ResultSuccess(unit);
                        } catch (Throwable th) {
                            // put the active import back if the partial delete removed it
                            if (backup != null) {
                                try {
                                    // The backup is written back only if active.json no longer
                                    // exists. Errors while restoring are ignored, and the reply is
                                    // the same failure either way.
                                    if (!activeFile.exists()) {
                                        importer.writeAtomically(activeFile, backup);
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            outcome = new ResultFailure(preserved);
                        }
                    }
                }
                Map response;
                if (outcome instanceof ResultFailure) {
                    response = MainActivity.failureResult(((ResultFailure) outcome).failure);
                } else {
                    if (!(outcome instanceof ResultSuccess)) {
                        throw new androidx.car.app.u_2();
                    }
                    Map okMap = Collections.singletonMap("ok", Boolean.TRUE);
                    LinkedHashMap merged = new LinkedHashMap(okMap);
                    response = merged;
                    merged.putAll(emptyMap);
                }
                methodResult.success(response);
                return;
            }
            case 892964621: {
                if (!method.equals("pickAndPreviewV1")) {
                    break;
                }
                String zone = (String) call.y("sourceTimezone");
                String trimmed;
                if (zone != null) {
                    // trims Unicode whitespace and space characters from both ends
                    int start = 0;
                    int end = zone.length() - 1;
                    boolean startFound = false;
                    while (start <= end) {
                        // The loop moves start past leading blanks, then switches to moving end
                        // back past trailing blanks. For example, "  UTC " gives start 2 and end
                        // 4, keeping "UTC"; an all-blank string ends with start one past end and
                        // yields an empty string.
                        char charAt = zone.charAt(startFound ? end : start);
                        boolean blank = Character.isWhitespace(charAt) || Character.isSpaceChar(charAt);
                        if (!startFound) {
                            if (!blank) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else {
                            if (!blank) {
                                break;
                            }
                            end--;
                        }
                    }
                    trimmed = zone.subSequence(start, end + 1).toString();
                } else {
                    trimmed = null;
                }
                // A null zone is passed as an empty string. If begin returns false, the reply is
                // INVALID_TIMEZONE.
                if (!previewPicker.offer(trimmed == null ? "" : trimmed, new MapCallback(methodResult, 1))) {
                    methodResult.success(MainActivity.failureResult(ImportFailureReason.INVALID_TIMEZONE));
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/*");
                    // Request code 9321 keeps this preview pick apart from the 9322 pick; here too
                    // the reply is left to the registered forwarder.
                    mainActivity.startActivityForResult(intent, 9321);
                    return;
                } catch (Throwable th) {
                    PendingCallback callback = previewPicker.take();
                    if (callback != null) {
                        callback.complete(MainActivity.failureResult(readFailed));
                    }
                    return;
                }
            }
            case 1178143176: {
                if (!method.equals("loadReadingsV1")) {
                    break;
                }
                Map map = arguments instanceof Map ? (Map) arguments : null;
                try {
                    // Only startUtc, endUtc and limit are allowed. Both times must be strings
                    // ending in Z, and limit must be an Integer or Long from 1 to 12000.
                    if (!ObjectUtils.equals(map != null ? map.keySet() : null, CollectionUtils2.setOf(new String[]{"startUtc", "endUtc", "limit"}))) {
                        throw new IllegalStateException("Check failed.");
                    }
                    Object startValue = map != null ? map.get("startUtc") : null;
                    String startText = startValue instanceof String ? (String) startValue : null;
                    if (startText == null) {
                        throw new IllegalStateException("Invalid start");
                    }
                    Object endValue = map != null ? map.get("endUtc") : null;
                    String endText = endValue instanceof String ? (String) endValue : null;
                    if (endText == null) {
                        throw new IllegalStateException("Invalid end");
                    }
                    if (!startText.endsWith("Z") || !endText.endsWith("Z")) {
                        throw new IllegalStateException("Check failed.");
                    }
                    Object limitValue = map != null ? map.get("limit") : null;
                    if (!(limitValue instanceof Integer) && !(limitValue instanceof Long)) {
                        throw new IllegalStateException("Check failed.");
                    }
                    long limit = ((Number) limitValue).longValue();
                    if (1L > limit || limit >= 12001L) {
                        throw new IllegalStateException("Check failed.");
                    }
                    // Instant.parse failures fall into the catch. start and end are not compared
                    // here, so their order is left to loadReadings.
                    Instant start = Instant.parse(startText);
                    Instant end = Instant.parse(endText);
                    LocalHistoryImporter importer = mainActivity.historyImporter;
                    if (importer == null) {
                        ObjectUtils.throwUninitialized("historyImport");
                        throw null;
                    }
                    // The limit is below 12001, so the int cast is exact.
                    android.support.v4.media.a_2 outcome = importer.loadWindow(start, end, (int) limit);
                    Map response;
                    if (outcome instanceof ResultFailure) {
                        response = MainActivity.failureResult(((ResultFailure) outcome).failure);
                    } else {
                        if (!(outcome instanceof ResultSuccess)) {
                            throw new androidx.car.app.u_2();
                        }
                        Map okMap = Collections.singletonMap("ok", Boolean.TRUE);
                        Map readings = (Map) ((ResultSuccess) outcome).value;
                        LinkedHashMap merged = new LinkedHashMap(okMap);
                        merged.putAll(readings);
                        response = merged;
                    }
                    methodResult.success(response);
                    return;
                } catch (Throwable th) {
                    // Every failed check or parse, and any throwable from loadReadings, is
                    // answered with SOURCE_READ_FAILED inside a success map.
                    methodResult.success(MainActivity.failureResult(readFailed));
                    return;
                }
            }
            default:
                break;
        }
        // Reached when the hash matched no case or the name check inside a case failed.
        methodResult.notImplemented();
    }

    /**
     * Throws th itself. The cast to the type parameter is unchecked and erased, and the call site
     * infers T as an unchecked type, so checked exceptions need no declaration while their runtime
     * type is kept. The return type only exists so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
