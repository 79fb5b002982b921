/*
 * Tests the widget providers' drawing from the settings cache: value, trend arrow, status, colour,
 * chart, range line, family ordering and placeholders. Readings go into cached_readings_json or
 * cached_family_json as JSON objects of sgv, direction and dateMillis. place creates a widget
 * through the shadow, which runs onUpdate, then waits for the widget executor and the main looper
 * before the drawn views are read. deliver does the same for broadcasts such as refresh and widget
 * deletion. Timestamps come from the real clock, because the status text states the reading's age
 * in minutes.
 */
package com.zenvadex.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvadex.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.widget.BaseWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {
    private Context app;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("zenvadex_native_settings", 0);
        // Global settings: widgets on, one data source kind; single-profile widgets in these tests
        // read the global cache keys.
        prefs.edit().putInt("sensitive_surface_gates_version", 1).putBoolean("widget_enabled", true)
                .putString("source_kind", "xdripBroadcast").commit();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    static JSONObject reading(int sgv, String direction, long dateMillis) throws Exception {
        return new JSONObject().put("sgv", sgv).put("direction", direction).put("dateMillis", dateMillis);
    }

    /** Places a widget of the provider through the AppWidgetManager shadow, which calls its onUpdate. */
    int place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) throws Exception {
        int id = widgets.createWidget(provider, layout);
        // Order matters: the executor task must finish before the main looper is idled, so that
        // work posted back from it is applied.
        BaseWidgetProvider.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** Sends a broadcast and waits for the receivers and the widget refresh task. */
    static void deliver(Intent intent) throws Exception {
        // The broadcast is delivered on the main looper, so it is idled first; only then has the
        // receiver queued its executor work, which is waited for and followed by one more idle.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        BaseWidgetProvider.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int widgetId, int viewId) {
        // getViewFor gives the views as the host last applied them, so this reads what was
        // actually drawn.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void updateDrawsTheCachedValueAndTrendInTheCompactLayout() throws Exception {
        long now = System.currentTimeMillis();
        prefs.edit().putString("profile_name", "Sam").putString("cached_readings_json", new JSONArray()
                .put(reading(150, "Flat", now - 600_000L)).put(reading(142, "SingleUp", now - 120_000L)).toString()).commit();

        int id = place(ZenvaDexCompactWidgetProvider.class, R.layout.widget_compact);

        assertEquals("Sam", text(id, R.id.widget_title));
        assertEquals("142 ↑", text(id, R.id.widget_glucose));
        // 142 lies within 70-180, giving "In range" and the green 0xFF30D158 below; 120000 ms
        // before now gives "2 min ago".
        assertEquals("In range - 2 min ago", text(id, R.id.widget_status));
        assertEquals(0xFF30D158, ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_glucose)).getCurrentTextColor());
    }

    @Test
    public void wideWidgetGetsItsChartAndDetailedItsRangeLine() throws Exception {
        long now = System.currentTimeMillis();
        // Density is set globally here, not per widget, and applies to both widgets placed below.
        prefs.edit().putString("widget_content_density", "detailed").putString("cached_readings_json", new JSONArray()
                .put(reading(190, "FortyFiveUp", now - 60_000L)).put(reading(170, "Flat", now - 360_000L)).toString()).commit();

        int wide = place(ZenvaDexWideWidgetProvider.class, R.layout.widget_wide);
        ImageView chart = widgets.getViewFor(wide).findViewById(R.id.widget_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        BitmapDrawable drawn = (BitmapDrawable) chart.getDrawable();
        assertEquals(720, drawn.getBitmap().getWidth());
        assertEquals(220, drawn.getBitmap().getHeight());
        // 190 is above the 180 upper bound, so "High"; 60000 ms gives "1 min ago".
        assertEquals("High - 1 min ago", text(wide, R.id.widget_status));

        int detailed = place(ZenvaDexDetailedWidgetProvider.class, R.layout.widget_detailed);
        assertEquals("Range: 70-180 mg/dL", text(detailed, R.id.widget_meta));
    }

    @Test
    public void glanceDensityHidesTheChart() throws Exception {
        prefs.edit().putString("widget_content_density", "glance").putString("cached_readings_json", new JSONArray()
                .put(reading(120, "Flat", System.currentTimeMillis())).toString()).commit();

        int id = place(ZenvaDexWideWidgetProvider.class, R.layout.widget_wide);

        // Glance density hides the chart view outright rather than drawing an empty one.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.widget_chart).getVisibility());
    }

    @Test
    public void familyWidgetLeadsWithTheFirstProfileByPriority() throws Exception {
        long now = System.currentTimeMillis();
        // Lina is listed first but has priorityRank 2; Omar's rank 1 puts him ahead both in the
        // lead line and in the status lines.
        prefs.edit().putString("cached_family_json", new JSONArray()
                .put(new JSONObject().put("id", "kid").put("name", "Lina").put("priorityRank", 2)
                        .put("latest", reading(110, "Flat", now - 60_000L)))
                .put(new JSONObject().put("id", "dad").put("name", "Omar").put("priorityRank", 1)
                        .put("latest", reading(64, "SingleDown", now - 60_000L)))
                .toString()).commit();

        int id = place(ZenvaDexFamilyWidgetProvider.class, R.layout.widget_family);

        assertEquals("ZenvaDex Family", text(id, R.id.widget_title));
        assertEquals("Omar 64 ↓", text(id, R.id.widget_glucose));
        String[] lines = text(id, R.id.widget_status).split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("Omar: 64"));
        assertTrue(lines[1], lines[1].startsWith("Lina: 110"));
    }

    @Test
    public void refreshWithNoReadingsShowsThePlaceholder() throws Exception {
        int id = place(ZenvaDexDetailedWidgetProvider.class, R.layout.widget_detailed);
        // "appWidgetId" is the value of AppWidgetManager.EXTRA_APPWIDGET_ID, so the refresh names
        // the widget the same way the framework does.
        deliver(new Intent("com.zenvadex.app.widget.REFRESH")
                .setComponent(new ComponentName(app, ZenvaDexDetailedWidgetProvider.class)).putExtra("appWidgetId", id));

        // Nothing was cached in setUp, so refresh falls back to the placeholder value and status.
        assertEquals("--", text(id, R.id.widget_glucose));
        assertEquals("No readings", text(id, R.id.widget_status));
        assertEquals("Display only", text(id, R.id.widget_meta));
    }

    @Test
    public void disabledWidgetShowsNoReading() throws Exception {
        // A cached reading is present, but with widgets disabled it is not shown, and the status
        // follows the language setting, here in Arabic.
        prefs.edit().putBoolean("widget_enabled", false).putString("language", "ar").putString("cached_readings_json",
                new JSONArray().put(reading(120, "Flat", System.currentTimeMillis())).toString()).commit();

        int id = place(ZenvaDexCompactWidgetProvider.class, R.layout.widget_compact);

        assertEquals("--", text(id, R.id.widget_glucose));
        assertEquals("افتح التطبيق للإعداد", text(id, R.id.widget_status));
    }

    @Test
    public void deletingAWidgetForgetsItsKeys() throws Exception {
        int id = place(ZenvaDexWideWidgetProvider.class, R.layout.widget_wide);
        // The widget's style keys and its own cached readings are seeded, plus a key for widget
        // 62, which must survive the deletion.
        prefs.edit().putString("widget_"+id+"_face_style", "sport").putBoolean("widget_"+id+"_show_sparkline", false)
                .putString("cached_readings_json_"+id+"", "[]").putString("widget_62_face_style", "kid").commit();

        deliver(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(app, ZenvaDexWideWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        assertFalse(prefs.contains("widget_"+id+"_face_style"));
        assertFalse(prefs.contains("widget_"+id+"_show_sparkline"));
        assertFalse(prefs.contains("cached_readings_json_"+id+""));
        // Only keys carrying the deleted id are removed; other widgets' settings stay.
        assertNotNull(prefs.getString("widget_62_face_style", null));
    }
}
