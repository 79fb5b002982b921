/*
 * Turns glucose broadcasts from another app into a cached reading, a wearable data item and
 * refreshed widgets and notifications. This only happens when the stored source kind is one of the
 * two values tested in onReceive. The value is taken in mg/dL, or converted from mmol/L, and the
 * timestamp and trend are read from several alternative extra keys in priority order. The new
 * reading is put first in a JSON list in shared preferences, followed by older cached readings
 * with distinct timestamps. The wearable then gets either the full reading with profile settings,
 * or only a cleared marker, depending on two preferences. readDoubleExtra and trendDirection are
 * the lookup and normalisation helpers used along the way.
 */
package com.zenvadex.app.sources;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BaseBundle;
import android.support.v4.media.session.s_2;

import apiconfig.ApiConstants;

import collections.ListUtils;
import collections.MapUtils;

import p1.BaseProfileComparator;

import wearable.DataMapRequestBuilder;
import wearable.PutDataRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.regex.Pattern;

import math.MathUtils;

import app.notify.GlucoseNotificationHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.parcel.DataClient;

import text.NumberChecks;
import text.NumberParsing;
import text.StringUtils;

import widget.WidgetUtils;

public final class ZenvaDexGlucoseBroadcastReceiver extends BroadcastReceiver {
    private static final String CACHED_READINGS_KEY = "cached_readings_json";
    private static final String[] DIRECTION_KEYS = {"direction", "Direction", "trend", "Trend", "slopeName", "BgSlopeName", "com.eveningoutpost.dexdrip.Extras.BgSlopeName"};
    private static final String[] TIME_KEYS = {"date", "time", "Time", "glucodata.Minute.Time", "timestamp", "Timestamp", "com.eveningoutpost.dexdrip.Extras.Time"};

    /**
     * Tries the keys in order and returns the first value that is a Number, or a String that
     * passes NumberChecks.isValidNumber and parses as a double. A key holding any other type, or
     * an unparseable string, is skipped. A numeric key stops the search even when it holds 0, so a
     * later key is never consulted. A result of 0.0 also stands for "nothing found", which is why
     * callers test for a positive value.
     */
    public static double readDoubleExtra(Intent intent, String... keys) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : keys) {
                if (extras.containsKey(key)) {
                    Object extra = extras.get(key);
                    if (extra instanceof Number) {
                        return ((Number) extra).doubleValue();
                    }
                    if (extra instanceof String) {
                        String value = (String) extra;
                        Double number = null;
                        try {
                            // The validity check screens the string first, and the catch still
                            // covers any parse failure, so bad text only moves the search to the
                            // next key.
                            if (NumberChecks.isValidNumber(value)) {
                                number = Double.parseDouble(value);
                            }
                        } catch (NumberFormatException e) {
                            // not a number, try the next key
                        }
                        if (number != null) {
                            return number.doubleValue();
                        }
                    }
                }
            }
        }
        return 0.0;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        int mgdlValue;
        long dateMillis;
        String privacyMode = "";
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE);
        String sourceKind = sharedPreferences.getString("source_kind", "");
        if (sourceKind == null) {
            sourceKind = "";
        }
        // Every other source kind, including the empty default, makes the receiver ignore the
        // intent completely: nothing is cached or sent.
        if (sourceKind.equals("xdripBroadcast") || sourceKind.equals("medtronicCareLink")) {
            double mgdlExtra = readDoubleExtra(intent, "mgdl", "mgdL", "glucodata.Minute.mgdl", "sgv", "glucose", "glucoseValue", "BgEstimate", "com.eveningoutpost.dexdrip.Extras.BgEstimate");
            // mg/dL keys win; the mmol/L keys are read only when no positive mg/dL value was
            // found. For example, mmol 5.5 gives 5.5 × 18.01559 ≈ 99.09 before
            // MathUtils.roundToInt.
            if (mgdlExtra > 0.0) {
                mgdlValue = MathUtils.roundToInt(mgdlExtra);
            } else {
                double mmolExtra = readDoubleExtra(intent, "mmol", "mmolL", "glucoseMmol", "glucodata.Minute.glucose");
                mgdlValue = mmolExtra > 0.0 ? MathUtils.roundToInt(mmolExtra * 18.01559) : 0;
            }
            // No positive glucose in either unit means there is no usable reading, so the
            // broadcast is dropped before any state changes.
            if (mgdlValue <= 0) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // The first time key holding a Number, or a String that NumberParsing.toLongOrNull
                // accepts, decides the timestamp. A present key with unparseable text falls
                // through to the next key.
                int timeKeyCount = TIME_KEYS.length;
                dateMillis = 0L;
                int timeIndex = 0;
                while (true) {
                    if (timeIndex >= timeKeyCount) {
                        break;
                    }
                    String timeKey = TIME_KEYS[timeIndex];
                    if (extras.containsKey(timeKey)) {
                        Object timeValue = extras.get(timeKey);
                        if (timeValue instanceof Number) {
                            dateMillis = ((Number) timeValue).longValue();
                            break;
                        } else if (timeValue instanceof String) {
                            Number number = NumberParsing.toLongOrNull((String) timeValue);
                            if (number != null) {
                                dateMillis = number.longValue();
                                break;
                            }
                        }
                    }
                    timeIndex++;
                }
            } else {
                dateMillis = 0L;
            }
            // timestamps given in seconds are converted to milliseconds
            if (1L <= dateMillis && dateMillis < 10000000000L) {
                // Example: 5,000,000,000 is below the 10^10 limit and becomes 5,000,000,000,000;
                // values at or above the limit are kept as milliseconds.
                dateMillis = dateMillis * 1000L;
            }
            // A missing, zero or negative timestamp is replaced by the time of receipt.
            if (dateMillis <= 0L) {
                dateMillis = System.currentTimeMillis();
            }
            // A present key with a null or blank value does not end the search; only a non-blank
            // value does.
            BaseBundle directionExtras = intent.getExtras();
            String rawDirection = "";
            if (directionExtras != null) {
                int directionKeyCount = DIRECTION_KEYS.length;
                for (int directionIndex = 0; directionIndex < directionKeyCount; directionIndex++) {
                    String directionKey = DIRECTION_KEYS[directionIndex];
                    if (directionExtras.containsKey(directionKey)) {
                        Object directionValue = directionExtras.get(directionKey);
                        rawDirection = directionValue != null ? directionValue.toString() : null;
                        if (rawDirection == null) {
                            rawDirection = "";
                        }
                        if (!StringUtils.isBlank(rawDirection)) {
                            break;
                        }
                    }
                }
            }
            // trendDirection returns an empty string for text it does not recognise, which
            // triggers the rate-based fallback.
            String trendDirection = trendDirection(rawDirection);
            if (StringUtils.isBlank(trendDirection)) {
                double rateExtra = readDoubleExtra(intent, "rate", "Rate", "glucodata.Minute.Rate", "delta", "slope");
                // The checks run from steepest rise to steepest fall. For example, rate 1.5 gives
                // SingleUp, −0.5 gives FortyFiveDown, and 0.2, or no rate key at all (0.0), gives
                // Flat.
                trendDirection = rateExtra >= 3.0d ? "DoubleUp" : rateExtra >= 1.0d ? "SingleUp" : rateExtra >= 0.3d ? "FortyFiveUp" : rateExtra <= -3.0d ? "DoubleDown" : rateExtra <= -1.0d ? "SingleDown" : rateExtra <= -0.3d ? "FortyFiveDown" : "Flat";
            }
            JSONObject reading;
            try {
                reading = new JSONObject().put("sgv", mgdlValue).put("direction", trendDirection).put("dateMillis", dateMillis);
            } catch (JSONException e) {
                // The checked JSONException is rethrown unchanged through sneakyThrow, so
                // onReceive needs no throws clause.
                throw sneakyThrow(e);
            }
            JSONArray readings = new JSONArray().put(reading);
            // A null stored value becomes an empty string, which fails to parse below and leaves
            // only the new reading.
            String storedReadingsJson = sharedPreferences.getString(CACHED_READINGS_KEY, "[]");
            String cachedJson = storedReadingsJson != null ? storedReadingsJson : "";
            // The set is seeded with the new reading's timestamp, so a cached entry with the same
            // dateMillis is dropped and the fresh reading takes its place.
            LinkedHashSet seenDates = new LinkedHashSet(MapUtils.mapCapacity(1));
            seenDates.add(Long.valueOf(dateMillis));
            // appends up to 11 previously cached readings, skipping duplicate timestamps
            try {
                JSONArray cachedArray = new JSONArray(cachedJson);
                ArrayList cachedReadings = new ArrayList();
                int cachedCount = cachedArray.length();
                int index = 0;
                while (index < cachedCount) {
                    JSONObject cachedReading = cachedArray.optJSONObject(index);
                    if (cachedReading != null) {
                        long cachedDateMillis = cachedReading.optLong("dateMillis", 0L);
                        // An entry is kept only if it has a positive sgv, a positive dateMillis
                        // and an unseen timestamp. Among duplicates, the first one in cache order
                        // survives.
                        if (cachedReading.optInt("sgv", 0) > 0 && cachedDateMillis > 0 && !seenDates.contains(Long.valueOf(cachedDateMillis))) {
                            seenDates.add(Long.valueOf(cachedDateMillis));
                            cachedReadings.add(cachedReading);
                        }
                    }
                    index++;
                }
                // The survivors are ordered by BaseProfileComparator(13), and takeLast keeps the
                // final 11 of that order. With the new reading at the front, the stored list never
                // exceeds 12 entries.
                Iterator it = ListUtils.takeLast(11, ListUtils.sortedWith(cachedReadings, new BaseProfileComparator(13))).iterator();
                while (it.hasNext()) {
                    readings.put((JSONObject) it.next());
                }
            } catch (Exception e) {
                // an unreadable cache is replaced by the new reading
            }
            // The list and the fetch time are written together. apply() makes them visible to
            // later reads at once and writes to disk in the background.
            sharedPreferences.edit().putString(CACHED_READINGS_KEY, readings.toString()).putLong("cached_fetch_millis", System.currentTimeMillis()).apply();
            s_2 requestBuilder = s_2.B();
            // Reading data goes to the watch only when the gates version is exactly 1 and watch
            // notifications are enabled. Otherwise the data item carries just the cleared flag and
            // a timestamp.
            boolean watchDataAllowed = sharedPreferences.getInt("sensitive_surface_gates_version", 0) == 1 && sharedPreferences.getBoolean("watch_notifications_enabled", false);
            DataMapRequestBuilder dataMap = (DataMapRequestBuilder) requestBuilder.f;
            if (!watchDataAllowed) {
                dataMap.entries.put("cleared", Boolean.TRUE);
                dataMap.putLong("clearedAt", System.currentTimeMillis());
            } else {
                // putInt takes the value before the key, unlike putString and putLong.
                dataMap.putInt(mgdlValue, "sgv");
                dataMap.putString("direction", trendDirection);
                dataMap.putLong("dateMillis", dateMillis);
                dataMap.putLong("syncedAt", System.currentTimeMillis());
                // Each string preference follows the same rule: a null stored value becomes empty,
                // and an empty or blank value falls back to the default. Missing and blank
                // settings therefore send the same default.
                String profileId = sharedPreferences.getString("active_profile_id", "active");
                if (profileId == null) {
                    profileId = "";
                }
                if (StringUtils.isBlank(profileId)) {
                    profileId = "active";
                }
                dataMap.putString("profileId", profileId);
                String profileName = sharedPreferences.getString("profile_name", "ZenvaDex");
                if (profileName == null) {
                    profileName = "";
                }
                if (StringUtils.isBlank(profileName)) {
                    profileName = "ZenvaDex";
                }
                dataMap.putString("profileName", profileName);
                // When unset, the profile color defaults to Color.rgb(48, 209, 88), and the
                // thresholds default to 70 and 180.
                dataMap.putInt(sharedPreferences.getInt("profile_color_value", Color.rgb(48, 209, 88)), "profileColorValue");
                dataMap.putInt(sharedPreferences.getInt("low_threshold", 70), "lowThreshold");
                dataMap.putInt(sharedPreferences.getInt("high_threshold", 180), "highThreshold");
                String language = sharedPreferences.getString("language", "en");
                if (language == null) {
                    language = "";
                }
                if (StringUtils.isBlank(language)) {
                    language = "en";
                }
                dataMap.putString("language", language);
                String watchFaceStyle = sharedPreferences.getString("watch_face_style", "official");
                if (watchFaceStyle == null) {
                    watchFaceStyle = "";
                }
                if (StringUtils.isBlank(watchFaceStyle)) {
                    watchFaceStyle = "official";
                }
                dataMap.putString("watchFaceStyle", watchFaceStyle);
                // privacyMode starts empty at the top of onReceive and is filled only here, on the
                // gated path.
                String storedPrivacyMode = sharedPreferences.getString("watch_privacy_mode", "full");
                if (storedPrivacyMode != null) {
                    privacyMode = storedPrivacyMode;
                }
                if (StringUtils.isBlank(privacyMode)) {
                    privacyMode = "full";
                }
                dataMap.putString("watchPrivacyMode", privacyMode);
            }
            DataClient dataClient = new DataClient(applicationContext, ApiConstants.API);
            // The request is taken only after every entry is in place, and its syncDeadline is set
            // to 0 before putDataItem sends it.
            PutDataRequest dataRequest = requestBuilder.A();
            dataRequest.syncDeadline = 0L;
            dataClient.putDataItem(dataRequest);
            // These calls run after the cache write, in both the gated and the cleared case:
            // widgets are told the cache changed, notifications are refreshed and the next refresh
            // is scheduled.
            WidgetUtils.sendCacheUpdated(applicationContext);
            GlucoseNotificationHelper.refreshNotifications(applicationContext);
            GlucoseNotificationHelper.scheduleRefresh(applicationContext, null);
        }
    }

    /**
     * Lowercases the text with Locale.ROOT and strips every character except a–z, 0–9 and the
     * arrow symbols, then matches the remainder. For example, "Forty Five Up" becomes
     * "fortyfiveup" and maps to FortyFiveUp, "Slow-Rise" becomes "slowrise" and maps to
     * FortyFiveUp, and "NOT COMPUTABLE" maps to Flat. Unmatched text returns an empty string.
     */
    private static String trendDirection(String value) {
        String direction;
        String lowerCase = value.toLowerCase(Locale.ROOT);
        direction = "";
        switch (Pattern.compile("[^a-z0-9\u2191\u2192\u2193\u2197\u2198]").matcher(lowerCase).replaceAll("")) {
            case "\u2193":
            case "down":
                direction = "SingleDown";
                break;
            case "\u2191":
            case "up":
                direction = "SingleUp";
                break;
            case "\u2192":
            case "flat":
            case "none":
            case "notcomputable":
            case "rateoutofrange":
            case "steady":
                direction = "Flat";
                break;
            case "\u2193\u2193":
            case "fallingquickly":
            case "rapidlyfalling":
                direction = "DoubleDown";
                break;
            case "\u2191\u2191":
            case "rapidlyrising":
            case "risingquickly":
                direction = "DoubleUp";
                break;
            case "\u2197":
            case "slightrise":
            case "slowrise":
                direction = "FortyFiveUp";
                break;
            case "\u2198":
            case "slightfall":
            case "slowfall":
                direction = "FortyFiveDown";
                break;
            case "doubledown":
                direction = "DoubleDown";
                break;
            case "doubleup":
                direction = "DoubleUp";
                break;
            case "fortyfivedown":
            case "slowlyfalling":
                direction = "FortyFiveDown";
                break;
            case "fortyfiveup":
            case "slowlyrising":
                direction = "FortyFiveUp";
                break;
            case "singledown":
            case "falling":
                direction = "SingleDown";
                break;
            case "singleup":
            case "rising":
                direction = "SingleUp";
                break;
        }
        return direction;
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
