/*
 * Sends calls to the settings channel and checks the results in the shared preferences and in the
 * watch data item. Each test gets a fresh device and activity. The tests cover defaults filled in
 * on save, rejection of invalid values with nothing written, gate maps that switch sensitive
 * surfaces off, and how cached readings per profile are read back, expired and discarded.
 */
package app.bridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.parcel.DataClient;
import channel.PrefKeys;
import com.zenvadex.app.AppStart;
import com.zenvadex.app.MainActivity;
import com.zenvadex.app.wear.ZenvaDexPhoneWearService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wearable.PutDataRequest;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeSettingsTest {
    private static final String SETTINGS = MainActivity.HANDLER_CHANNELS[0];
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppStart.newDevice();
        // DataClient.items is static and outlives each activity, so it is emptied before launch;
        // otherwise a watch item pushed in an earlier test could satisfy these checks.
        DataClient.items.clear();
        activity = AppStart.launch().get();
        prefs = activity.getSharedPreferences("zenvadex_native_settings", 0);
    }

    private AppStart.Reply settings(String method, Object arguments) {
        return AppStart.call(activity, SETTINGS, method, arguments);
    }

    /**
     * Builds a version 1 gate map with all seven surface flags set to the same value; the tests
     * rely on this exact key set being accepted.
     */
    private static Map gates(boolean watch) {
        Map gates = new HashMap();
        gates.put("version", 1);
        for (String flag : new String[]{"showPrediction", "smartAlertsEnabled", "predictiveAlertsEnabled",
                "carNotificationsEnabled", "widgetEnabled", "watchNotificationsEnabled", "lockScreenAlertsEnabled"}) {
            gates.put(flag, watch);
        }
        return gates;
    }

    private static Map reading(int sgv, long dateMillis) {
        return Map.of("sgv", sgv, "direction", "FortyFiveUp", "dateMillis", dateMillis);
    }

    private PutDataRequest watchItem() {
        return DataClient.items.get(ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH);
    }

    @Test
    public void saveSettingsStoresThemAndPushesTheWatchItem() {
        long now = System.currentTimeMillis();
        // A reading from one minute ago is cached first, so the watch item pushed by saveSettings
        // has a current value to carry; that is why sgv 123 shows up in it.
        settings("saveLatestReadings", Map.of("profileId", "p1", "readings", List.of(reading(123, now - 60_000))));
        Map arguments = new HashMap();
        arguments.put("activeProfileId", "p1");
        arguments.put("profileName", "Ann");
        arguments.put("lowThreshold", 80);
        arguments.put("highThreshold", 200);
        arguments.put("sensitiveSurfaceGates", gates(true));
        arguments.put("profiles", List.of(Map.of("id", "p1", "name", "Ann", "colorValue", 1, "sourceKind", "nightscoutV1",
                "credentialRef", "")));

        AppStart.Reply reply = settings("saveSettings", arguments);

        assertEquals("success", reply.kind);
        assertEquals(80, prefs.getInt("low_threshold", 0));
        assertEquals(200, prefs.getInt("high_threshold", 0));
        // Stale minutes and language were not sent, so these lines check the defaults that
        // saveSettings writes: 15 minutes and English.
        assertEquals(15, prefs.getInt("stale_minutes", 0));
        assertEquals("en", prefs.getString("language", null));
        assertEquals(1, prefs.getInt("sensitive_surface_gates_version", 0));
        assertTrue(prefs.getString("profiles_json", "").contains("\"p1\""));
        Map item = watchItem().entries;
        assertEquals(123, item.get("sgv"));
        assertEquals("Ann", item.get("profileName"));
        assertEquals(80, item.get("lowThreshold"));
        assertEquals("p1", item.get("profileId"));
    }

    @Test
    public void settingOutOfRangeIsRejectedAndNothingIsWritten() {
        // A low threshold equal to the high one fails validation, and the empty preferences show
        // that the call writes no key at all.
        AppStart.Reply reply = settings("saveSettings", Map.of("lowThreshold", 80, "highThreshold", 80));
        assertEquals("invalid_schema", reply.errorCode);
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void gatesWithAnExtraKeyCountAsOffAndTheWatchIsCleared() {
        Map gates = gates(true);
        // One unknown key makes the whole gate map count as off: the stored gate version drops to
        // 0, watch notifications are turned off and the watch item is replaced by one marked
        // cleared.
        gates.put("somethingElse", true);
        AppStart.Reply reply = settings("saveSettings", Map.of("sensitiveSurfaceGates", gates));
        assertEquals("success", reply.kind);
        assertEquals(0, prefs.getInt("sensitive_surface_gates_version", -1));
        assertFalse(prefs.getBoolean("watch_notifications_enabled", true));
        assertEquals(Boolean.TRUE, watchItem().entries.get("cleared"));
    }

    @Test
    public void latestReadingsOfAProfileReadBackNewestFirst() {
        long now = System.currentTimeMillis();
        settings("saveLatestReadings", Map.of("profileId", "p1",
                "readings", List.of(reading(150, now - 300_000), reading(140, now - 60_000))));
        // With a profile id, only the newest of the two cached readings comes back (140 from one
        // minute ago, not 150 from five minutes ago); without a profile id, both readings are
        // returned.
        AppStart.Reply strict = settings("loadLatestReadings", Map.of("profileId", "p1"));
        assertEquals(List.of(Map.of("sgv", 140, "direction", "FortyFiveUp", "dateMillis", now - 60_000)), strict.value);
        AppStart.Reply global = settings("loadLatestReadings", new HashMap());
        assertEquals(2, ((List) global.value).size());
    }

    @Test
    public void staleOrCorruptProfileCacheReadsEmptyAndIsCleared() {
        long now = System.currentTimeMillis();
        // A reading 25 hours old counts as expired, and the hand-written entry carries a key
        // beyond sgv, direction and dateMillis, so it counts as corrupt; both load as empty and
        // their keys are removed.
        settings("saveLatestReadings", Map.of("profileId", "old", "readings", List.of(reading(150, now - 25 * 3_600_000L))));
        prefs.edit().putString(PrefKeys.readingsKey("bad"),
                "[{\"sgv\":100,\"direction\":\"Flat\",\"dateMillis\":" + now + ",\"extra\":1}]").commit();

        assertEquals(List.of(), settings("loadLatestReadings", Map.of("profileId", "old")).value);
        assertEquals(List.of(), settings("loadLatestReadings", Map.of("profileId", "bad")).value);
        assertNull(prefs.getString(PrefKeys.readingsKey("old"), null));
        assertNull(prefs.getString(PrefKeys.readingsKey("bad"), null));
    }

    @Test
    public void reportTextIsSavedToDownloads() throws Exception {
        // The file name includes a question mark; the test checks only that the text lands in the
        // media store's downloads collection and reads back byte for byte as UTF-8.
        AppStart.Reply reply = AppStart.call(activity, MainActivity.HANDLER_CHANNELS[1], "saveReportText",
                Map.of("fileName", "week report?.txt", "content", "Time in range 71%"));
        String uri = (String) reply.value;
        assertTrue(uri.startsWith("content://media/external/downloads/"));
        try (InputStream in = activity.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
            assertEquals("Time in range 71%", new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
