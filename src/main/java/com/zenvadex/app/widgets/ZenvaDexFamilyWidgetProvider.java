/*
 * Redraws family widgets through WidgetUpdater, either for one widget id or for every instance of
 * this provider, and removes per-widget profile settings when widgets are deleted. Framework
 * update broadcasts arrive through onUpdate, while the app's REFRESH and CACHE_UPDATED broadcasts
 * are matched in onReceive.
 */
package com.zenvadex.app.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import checks.ObjectUtils;

import java.util.Objects;

import updater.WidgetUpdater;

import app.widget.WidgetRepository;

public final class ZenvaDexFamilyWidgetProvider
    extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(intent);

        // super runs first so the framework's widget actions still reach onUpdate and onDeleted
        // before the custom actions are checked.
        super.onReceive(context, intent);

        String action = intent.getAction();

        if (ObjectUtils.equal(
            action,
            "com.zenvadex.app.widget.REFRESH"
        )
            || ObjectUtils.equal(
            intent.getAction(),
            "com.zenvadex.app.widget.CACHE_UPDATED"
        )
        ) {
            AppWidgetManager manager =
                AppWidgetManager.getInstance(context);

            // An id extra limits the redraw to that one widget. Without it (NO_ID), every id bound
            // to this provider is updated; for example, three placed widgets give an array of
            // three ids.
            int appWidgetId =
                intent.getIntExtra("appWidgetId", NO_ID);

            int[] widgetIds;

            if (appWidgetId != NO_ID) {
                widgetIds = new int[]{appWidgetId};
            } else {
                ComponentName component = new ComponentName(
                    context,
                    ZenvaDexFamilyWidgetProvider.class
                );

                widgetIds = manager
                    .getAppWidgetIds(component);
            }

            Objects.requireNonNull(widgetIds);

            WidgetUpdater.update(
                context,
                manager,
                widgetIds
            );
        }
    }

    @Override
    public void onUpdate(
        Context context,
        AppWidgetManager manager,
        int[] ints) {

        Objects.requireNonNull(context);
        Objects.requireNonNull(manager);
        Objects.requireNonNull(ints);

        WidgetUpdater.update(
            context,
            manager,
            ints
        );
    }

    @Override
    public void onDeleted(
        Context context,
        int[] appWidgetIds) {

        Objects.requireNonNull(context);
        Objects.requireNonNull(appWidgetIds);

        Context applicationContext =
            context.getApplicationContext();

        WidgetRepository repository =
            new WidgetRepository(
                Objects.requireNonNull(applicationContext)
            );

        // Each deleted id loses its stored profile prefs before super.onDeleted runs.
        for (int ins : appWidgetIds) {
            repository.removeProfilePrefs(ins);
        }

        super.onDeleted(
            context,
            appWidgetIds
        );
    }

    /**
     * Value that means the intent carried no appWidgetId extra.
     */
    public static final int NO_ID =
        AppWidgetManager.INVALID_APPWIDGET_ID;
}
