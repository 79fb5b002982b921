/*
 * Tests the widget configuration activity against Robolectric's AppWidgetManager shadow. Each test
 * places a widget, registers provider info for its id and launches the activity with
 * ACTION_APPWIDGET_CONFIGURE and that id. It then finds the spinners, the check box and the
 * buttons by walking the view tree. Saved choices are checked under per-widget keys
 * "widget_<id>_...", along with the activity result and the redrawn widget views. The two seeded
 * profiles, Ana and Ben, fill the profile spinner.
 */
package com.zenvadex.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvadex.app.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.widget.BaseWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigureActivityTest {
    private Context app;
    private SharedPreferences prefs;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("zenvadex_native_settings", 0);
        // Two profiles, so the profile spinner's adapter has two entries with "Ben" at index 1.
        prefs.edit().putInt("sensitive_surface_gates_version", 1).putBoolean("widget_enabled", true)
                .putString("profiles_json", new JSONArray()
                        .put(new JSONObject().put("id", "p1").put("name", "Ana").put("sourceKind", "xdripBroadcast"))
                        .put(new JSONObject().put("id", "p2").put("name", "Ben").put("sourceKind", "xdripWeb"))
                        .toString()).commit();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** A placed widget of the provider, with the provider info the host keeps for it. */
    int place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
        // createWidget alone gives an id; putWidgetInfo then records the provider component for
        // it. That component is all that separates the family widget (four spinners) from the
        // detailed one (five) in the tests below.
        int id = widgets.createWidget(provider, layout);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        widgets.putWidgetInfo(id, info);
        return id;
    }

    Activity configure(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, ZenvaDexWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() runs create, start and resume, so the views exist when the test searches them.
        return Robolectric.buildActivity(ZenvaDexWidgetConfigureActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, parent before children, so the list follows layout order; the tests depend on
     * this when they take spinners by index (index 0 is the profile spinner only for non-family
     * widgets). The same list passed in is filled and returned.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static Button button(Activity activity, String label) {
        for (Button button : find(activity.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            // CheckBox is a subclass of Button, so it is skipped here; the label must match
            // exactly, and a missing one throws an AssertionError naming it.
            if (!(button instanceof CheckBox) && button.getText().toString().equals(label)) {
                return button;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void saveWritesTheChoicesRedrawsAndReturnsOk() throws Exception {
        int id = place(ZenvaDexDetailedWidgetProvider.class, R.layout.widget_detailed);
        Activity activity = configure(id);
        View root = activity.getWindow().getDecorView();
        List<Spinner> spinners = find(root, Spinner.class, new ArrayList<>());
        // Five spinners: profile first, then four style choices.
        assertEquals(5, spinners.size());
        Spinner profiles = spinners.get(0);
        assertEquals(2, profiles.getAdapter().getCount());
        assertEquals("Ben", profiles.getAdapter().getItem(1));
        CheckBox sparkline = find(root, CheckBox.class, new ArrayList<>()).get(0);
        assertEquals(View.VISIBLE, sparkline.getVisibility());

        profiles.setSelection(1);
        // Each index pairs with a value asserted below: background 1 gives pureBlack, accent 2
        // monochrome, density 2 detailed, face 1 simple.
        spinners.get(1).setSelection(1);
        spinners.get(2).setSelection(2);
        spinners.get(3).setSelection(2);
        spinners.get(4).setSelection(1);
        sparkline.setChecked(false);
        button(activity, "Save").performClick();
        // Waiting on an empty task lets the redraw work queued on the widget executor finish
        // before the main looper is drained, so getViewFor shows the redrawn views.
        BaseWidgetProvider.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        String key = "widget_" + id + "_";
        assertEquals("p2", prefs.getString(key + "profile_id", null));
        assertEquals("pureBlack", prefs.getString(key + "background_style", null));
        assertEquals("monochrome", prefs.getString(key + "accent_style", null));
        assertEquals("detailed", prefs.getString(key + "content_density", null));
        assertEquals("simple", prefs.getString(key + "face_style", null));
        assertFalse(prefs.getBoolean(key + "show_sparkline", true));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent must echo the widget id, or the host does not accept the
        // configuration.
        assertEquals(id, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
        View redrawn = widgets.getViewFor(id);
        assertEquals("Ben • glance", ((TextView) redrawn.findViewById(R.id.widget_title)).getText().toString());
        assertEquals("Display only", ((TextView) redrawn.findViewById(R.id.widget_meta)).getText().toString());
    }

    @Test
    public void cancelLeavesTheWidgetUnconfigured() {
        int id = place(ZenvaDexDetailedWidgetProvider.class, R.layout.widget_detailed);
        Activity activity = configure(id);

        button(activity, "Cancel").performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Cancel writes none of the per-widget keys, so the widget keeps no saved style.
        assertFalse(prefs.contains("widget_" + id + "_background_style"));
    }

    @Test
    public void familyWidgetHasNoProfileOrSparklineChoice() throws Exception {
        int id = place(ZenvaDexFamilyWidgetProvider.class, R.layout.widget_family);
        Activity activity = configure(id);
        View root = activity.getWindow().getDecorView();
        List<Spinner> spinners = find(root, Spinner.class, new ArrayList<>());

        // No profile spinner here, so index 0 below is the background spinner; selection 1 again
        // gives pureBlack.
        assertEquals(4, spinners.size());
        assertEquals(View.GONE, find(root, CheckBox.class, new ArrayList<>()).get(0).getVisibility());
        spinners.get(0).setSelection(1);
        button(activity, "Save").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The family widget has no profile choice, so Save stores an empty profile id rather than
        // leaving the key absent.
        assertEquals("", prefs.getString("widget_" + id + "_profile_id", null));
        assertEquals("pureBlack", prefs.getString("widget_" + id + "_background_style", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
