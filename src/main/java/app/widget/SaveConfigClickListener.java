/*
 * Save handler for the widget configuration screen. On click it reads the chosen profile, style,
 * density and face options and the sparkline box, then writes them under per-widget keys in the
 * app's private preferences. It then drops that widget's cached data, redraws the widget and
 * finishes the activity with a success result. Each style list is indexed by its spinner's
 * selected position, so every list must follow the order of its spinner's entries. Family widgets
 * use a separate redraw path and store no profile id.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.apicall.AppUtils;
import com.zenvadex.app.widgets.ZenvaDexWidgetConfigureActivity;
import updater.WidgetUpdater;
import widget.WidgetUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SaveConfigClickListener implements View.OnClickListener {
    public final ZenvaDexWidgetConfigureActivity activity;
    public final List profiles;
    public final Spinner profileSpinner;
    public final List backgroundStyles;
    public final Spinner backgroundSpinner;
    public final List accentStyles;
    public final Spinner accentSpinner;
    public final List densityOptions;
    public final Spinner densitySpinner;
    public final List faceStyles;
    public final Spinner faceSpinner;
    public final CheckBox sparklineCheck;

    public SaveConfigClickListener(ZenvaDexWidgetConfigureActivity activity, List profiles, Spinner profileSpinner, List backgroundStyles, Spinner backgroundSpinner, List accentStyles, Spinner accentSpinner, List densityOptions, Spinner densitySpinner, List faceStyles, Spinner faceSpinner, CheckBox sparklineCheck) {
        super();
        this.activity = activity;
        this.profiles = profiles;
        this.profileSpinner = profileSpinner;
        this.backgroundStyles = backgroundStyles;
        this.backgroundSpinner = backgroundSpinner;
        this.accentStyles = accentStyles;
        this.accentSpinner = accentSpinner;
        this.densityOptions = densityOptions;
        this.densitySpinner = densitySpinner;
        this.faceStyles = faceStyles;
        this.faceSpinner = faceSpinner;
        this.sparklineCheck = sparklineCheck;
    }

    @Override
    public final void onClick(View v) {
        String profileId = null;
        // profileId stays null for family widgets and for an empty profile list. getOrNull also
        // gives null when the spinner position is outside the list, for example -1 when nothing is
        // selected.
        if(!this.activity.isFamily && !this.profiles.isEmpty()) {
            WidgetProfile profile = (WidgetProfile) kotlin.collections.CollectionsKt.getOrNull(this.profiles, this.profileSpinner.getSelectedItemPosition());
            if(profile != null)
                profileId = profile.profileId;
        }
        String selectedProfileId = profileId;
        WidgetRepository widgetRepository = this.activity.repository;
        // The activity must have set its repository before any click; otherwise an
        // uninitialized-property exception is thrown. Here the repository is used only for its
        // context.
        if(widgetRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        } else {
            int widgetId = this.activity.appWidgetId;
            // Unlike the profile lookup, these get calls throw if a spinner position is out of
            // range for its list.
            String bgStyle = (String) this.backgroundStyles.get(this.backgroundSpinner.getSelectedItemPosition());
            String accentStyle = (String) this.accentStyles.get(this.accentSpinner.getSelectedItemPosition());
            String contentDensity = (String) this.densityOptions.get(this.densitySpinner.getSelectedItemPosition());
            String faceStyle = (String) this.faceStyles.get(this.faceSpinner.getSelectedItemPosition());
            boolean showSparkline = this.sparklineCheck.isChecked();

            Context context = widgetRepository.context;
            SharedPreferences.Editor editor = context.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit();

            String key = AppUtils.buildWidgetKey(widgetId, "profile_id");
            // A null value is stored as an empty string rather than being removed, so a family
            // widget gets "" as its profile id.
            editor.putString(key, selectedProfileId != null ? selectedProfileId : "");

            String key2 = AppUtils.buildWidgetKey(widgetId, "background_style");
            editor.putString(key2, bgStyle != null ? bgStyle : "");

            String key3 = AppUtils.buildWidgetKey(widgetId, "accent_style");
            editor.putString(key3, accentStyle != null ? accentStyle : "");

            String key4 = AppUtils.buildWidgetKey(widgetId, "content_density");
            editor.putString(key4, contentDensity != null ? contentDensity : "");

            String key5 = AppUtils.buildWidgetKey(widgetId, "face_style");
            editor.putString(key5, faceStyle != null ? faceStyle : "");

            String key6 = AppUtils.buildWidgetKey(widgetId, "show_sparkline");
            editor.putBoolean(key6, showSparkline);

            // Both the cached entry and its fetch time are removed, so no cached data written
            // under the old settings remains for this widget.
            String cacheKey = AppUtils.cacheKeyFor(widgetId);
            editor.remove(cacheKey);

            String fetchMillis = "cached_fetch_millis_" + widgetId;
            editor.remove(fetchMillis);

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads of this preferences file in the same process already see
            // the new values.
            editor.apply();

            // Family widgets are redrawn through WidgetUpdater.update for this one id.
            if(this.activity.isFamily) {
                Context context2 = this.activity.getApplicationContext();
                context2.getClass();
                int[] widgetIdsArr = new int[]{this.activity.appWidgetId};
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context2);
                appWidgetManager.getClass();
                WidgetUpdater.update(context2, appWidgetManager, widgetIdsArr);

            } else {
                // Other widgets go through WidgetUtils.updateWidgets with forceRefresh true.
                // widgetKind must have been set on the activity, or an exception is thrown.
                ExecutorService executor = BaseWidgetProvider.executor;
                Context context2 = this.activity.getApplicationContext();
                context2.getClass();
                WidgetKind widgetKind = this.activity.widgetKind;
                if(widgetKind == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("widgetKind");
                    throw null;
                }

                int[] widgetIds = new int[]{this.activity.appWidgetId};
                AppWidgetManager manager = AppWidgetManager.getInstance(context2);
                manager.getClass();
                WidgetUtils.updateWidgets(context2, widgetKind, manager, widgetIds, true);
            }

            Intent resultValue = new Intent().putExtra("appWidgetId", this.activity.appWidgetId);
            resultValue.getClass();
            // -1 is Activity.RESULT_OK. Returning it together with the widget id is how a
            // configuration activity tells the host to keep the new widget.
            activity.setResult(-1, resultValue);
            activity.finish();
        }
    }

}
