/*
 * Tests ZenvaDexGlucoseBroadcastReceiver with dexdrip BgEstimate and glucodata.Minute broadcasts:
 * each reading is cached in the app's preferences, drawn on the compact widget and put to the
 * watch through DataClient. setUp turns on widgets and watch notifications with the xdripBroadcast
 * source and empties DataClient.items, so each test sees only its own pushes. deliver runs the
 * main looper, waits on BaseWidgetProvider's executor and runs the looper again before checks.
 */
package com.zenvadex.app.sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.zenvadex.app.R;
import com.zenvadex.app.wear.ZenvaDexPhoneWearService;
import com.zenvadex.app.widgets.ZenvaDexCompactWidgetProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.parcel.DataClient;
import app.widget.BaseWidgetProvider;
import wearable.PutDataRequest;

@RunWith(RobolectricTestRunner.class)
public class ZenvaDexGlucoseBroadcastReceiverTest {
    private Context app;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("zenvadex_native_settings", 0);
        // source_kind decides which broadcasts are accepted; the last test changes it to show a
        // rejection.
        prefs.edit().putInt("sensitive_surface_gates_version", 1).putBoolean("widget_enabled", true)
                .putBoolean("watch_notifications_enabled", true).putString("source_kind", "xdripBroadcast").commit();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // DataClient.items is static and would otherwise keep pushes from earlier tests.
        DataClient.items.clear();
    }

    void deliver(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        BaseWidgetProvider.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void xdripReadingIsCachedDrawnAndPushedToTheWatch() throws Exception {
        long now = System.currentTimeMillis();
        JSONArray older = new JSONArray();
        // Twelve readings 5 minutes apart, 101 at 5 minutes old up to 112 at 60 minutes old.
        for (int i = 1; i <= 12; i++) {
            older.put(new JSONObject().put("sgv", 100 + i).put("direction", "Flat").put("dateMillis", now - i * 300_000L));
        }
        prefs.edit().putString("cached_readings_json", older.toString()).commit();
        int id = widgets.createWidget(ZenvaDexCompactWidgetProvider.class, R.layout.widget_compact);

        deliver(new Intent("com.eveningoutpost.dexdrip.BgEstimate")
                .putExtra("com.eveningoutpost.dexdrip.Extras.BgEstimate", 155.0)
                .putExtra("com.eveningoutpost.dexdrip.Extras.Time", now / 1000L)
                .putExtra("com.eveningoutpost.dexdrip.Extras.BgSlopeName", "FortyFiveUp"));

        JSONArray cached = new JSONArray(prefs.getString("cached_readings_json", "[]"));
        // Still twelve after adding one, with 112, the oldest, gone: the cache keeps the newest
        // twelve.
        assertEquals(12, cached.length());
        assertEquals(155, cached.getJSONObject(0).getInt("sgv"));
        // The broadcast time is in seconds, so the stored time is it times 1000, without the
        // millisecond part of now.
        assertEquals(now / 1000L * 1000L, cached.getJSONObject(0).getLong("dateMillis"));
        for (int i = 1; i < 12; i++) {
            assertFalse(cached.getJSONObject(i).getInt("sgv") == 112);
        }
        // The widget text is the value followed by the arrow for FortyFiveUp.
        assertEquals("155 ↗", ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_glucose)).getText().toString());
        PutDataRequest item = DataClient.items.get(ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH);
        assertEquals(155, item.entries.get("sgv"));
        assertEquals("FortyFiveUp", item.entries.get("direction"));
        assertEquals(0L, item.syncDeadline);
    }

    @Test
    public void jugglucoMmolReadingTakesItsTrendFromTheRate() throws Exception {
        deliver(new Intent("glucodata.Minute").putExtra("glucodata.Minute.glucose", 7.2f)
                .putExtra("glucodata.Minute.Rate", -1.4f));

        JSONObject reading = new JSONArray(prefs.getString("cached_readings_json", "[]")).getJSONObject(0);
        assertEquals(130, reading.getInt("sgv"));
        assertEquals("SingleDown", reading.getString("direction"));
    }

    @Test
    public void unknownSourceKindIgnoresTheBroadcast() throws Exception {
        prefs.edit().putString("source_kind", "nightscoutV1").commit();

        deliver(new Intent("com.eveningoutpost.dexdrip.BgEstimate")
                .putExtra("com.eveningoutpost.dexdrip.Extras.BgEstimate", 155.0));

        // The cache key is never written and nothing is pushed when the source kind does not
        // match.
        assertNull(prefs.getString("cached_readings_json", null));
        assertNull(DataClient.items.get(ZenvaDexPhoneWearService.GLUCOSE_DATA_PATH));
    }
}
