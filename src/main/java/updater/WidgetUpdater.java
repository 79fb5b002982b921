/*
 * Draws each given family widget from two stored sources: the family profile list, loaded once per
 * call and shared by every widget, and each widget's own settings, loaded per id. The list's first
 * profile, when the widget is enabled, sets the background tint and the large headline, and every
 * profile in the list adds one summary line below it. Each widget's views are built from scratch
 * and pushed separately, so one widget's settings never change another's.
 */
package updater;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import app.apicall.SignInCoordinator;
import app.notify.GlucoseNotificationHelper;
import app.support.SharedUtils;
import app.widget.WidgetFamilyProfile;
import app.widget.WidgetRepository;
import app.widget.WidgetSettings;
import collections.ListUtils;
import com.zenvadex.app.MainActivity;
import com.zenvadex.app.R;
import com.zenvadex.app.widgets.ZenvaDexFamilyWidgetProvider;
import com.zenvadex.app.widgets.ZenvaDexWidgetConfigureActivity;

/**
 * Draws the family widgets from the cached family snapshot: the first profile by priority in large
 * type, and one summary line per profile, with the same click targets as the single-profile kinds.
 */
public final class WidgetUpdater {
    private WidgetUpdater() {
    }

    public static void update(Context context, AppWidgetManager manager, int[] widgetIds) {
        WidgetRepository repository = new WidgetRepository(context.getApplicationContext());
        List family = repository.loadFamily();
        for (int widgetId : widgetIds) {
            // Settings are read per widget id, so language, background style and the enabled flag
            // can differ between family widgets drawn in the same call.
            WidgetSettings settings = WidgetRepository.loadSnapshot(repository, widgetId, 2).settings;
            SignInCoordinator strings = new SignInCoordinator(settings.languageCode);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_family);
            // As on the other kinds, a disabled widget shows the placeholder whatever is cached.
            WidgetFamilyProfile lead = settings.widgetEnabled ? (WidgetFamilyProfile) ListUtils.first(family) : null;
            // Null either when there is no lead or when the lead has no latest reading; the
            // statusTint background and the headline both fall back on this null.
            Integer leadSgv = lead != null && lead.latest != null ? Integer.valueOf(lead.latest.sgv) : null;

            int backgroundColor;
            // A String switch throws NullPointerException on null, so the style must be set; any
            // unknown name falls to the default dark grey.
            switch (settings.widgetBackgroundStyle) {
                case "pureBlack":
                    backgroundColor = Color.rgb(0, 0, 0);
                    break;
                case "profileTint":
                    // Uses the lead's own color, or the settings' profile color when there is no
                    // lead.
                    backgroundColor = SharedUtils.dimColor(lead != null ? lead.colorValue : settings.profileColorValue, 0.2F);
                    break;
                case "statusTint":
                    // Colors by the lead's value, e.g. an in-range reading takes its range color,
                    // and dims a little more than profileTint (0.22 against 0.2).
                    backgroundColor = SharedUtils.dimColor(leadSgv != null ? SharedUtils.colorForValue(leadSgv.intValue(), settings) : settings.profileColorValue, 0.22F);
                    break;
                default:
                    backgroundColor = Color.rgb(18, 18, 18);
            }
            views.setInt(R.id.widget_root, "setBackgroundColor", backgroundColor);

            // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. The family provider takes the request
            // code block after the three kinds (3 * 100000).
            views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context, 100, new Intent(context, MainActivity.class), 201326592));
            Intent configureIntent = new Intent(context, ZenvaDexWidgetConfigureActivity.class).putExtra("appWidgetId", widgetId).putExtra("com.zenvadex.app.widget.FAMILY", true);
            // Adding widgetId keeps each widget's PendingIntent distinct, e.g. widget 7 gets
            // 300307 here and 300207 for refresh; intents differing only in extras compare equal,
            // so a shared code would let FLAG_UPDATE_CURRENT overwrite another widget's
            // appWidgetId.
            views.setOnClickPendingIntent(R.id.widget_title, PendingIntent.getActivity(context, 300300 + widgetId, configureIntent, 201326592));
            Intent refreshIntent = new Intent("com.zenvadex.app.widget.REFRESH").setComponent(new ComponentName(context, ZenvaDexFamilyWidgetProvider.class)).putExtra("appWidgetId", widgetId);
            views.setOnClickPendingIntent(R.id.widget_refresh, PendingIntent.getBroadcast(context, 300200 + widgetId, refreshIntent, 201326592));

            views.setTextViewText(R.id.widget_title, SharedUtils.pickLocalized(settings, "ZenvaDex العائلة", "ZenvaDex Family"));
            // Reached when the widget is disabled or the family list is empty.
            if (lead == null) {
                views.setTextViewText(R.id.widget_glucose, "--");
                views.setTextColor(R.id.widget_glucose, Color.rgb(184, 184, 184));
                views.setTextViewText(R.id.widget_status, (String) strings.fallback);
            } else {
                if (leadSgv != null) {
                    views.setTextViewText(R.id.widget_glucose, lead.name + " " + leadSgv + " " + SharedUtils.trendArrow(lead.latest.direction));
                    views.setTextColor(R.id.widget_glucose, SharedUtils.chartColor(leadSgv.intValue(), settings));
                } else {
                    // A lead with no reading keeps its name but shows the same grey "--" as the
                    // placeholder.
                    views.setTextViewText(R.id.widget_glucose, lead.name + " --");
                    views.setTextColor(R.id.widget_glucose, Color.rgb(184, 184, 184));
                }
                List<String> lines = new ArrayList<>();
                // The lead is listed again here, so its summary appears both in large type and as
                // the first line.
                for (Object profile : family) {
                    lines.add(GlucoseNotificationHelper.buildSummary((WidgetFamilyProfile) profile, settings, strings, true));
                }
                views.setTextViewText(R.id.widget_status, String.join("\n", lines));
            }
            manager.updateAppWidget(widgetId, views);
        }
    }
}
