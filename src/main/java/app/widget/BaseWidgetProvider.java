/*
 * Base home-screen widget receiver that a subclass ties to one WidgetKind. System updates and the
 * two custom broadcast actions all end in WidgetUtils.updateWidgets for this kind. Deletion clears
 * each removed widget's stored preferences through WidgetRepository. The static executor is a
 * single worker thread shared by every subclass.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import widget.WidgetUtils;

public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public final WidgetKind kind;

    public BaseWidgetProvider(WidgetKind kind) {
        super();
        this.kind = kind;
    }

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        // These getClass() calls only throw a NullPointerException early when an argument is null.
        context.getClass();
        appWidgetIds.getClass();
        WidgetRepository repository = new WidgetRepository(Objects.requireNonNull(context.getApplicationContext()));
        // Each deleted id has its per-widget preferences removed before the superclass callback
        // runs.
        for(int appWidgetId : appWidgetIds) {
            repository.removeProfilePrefs(appWidgetId);
        }

        super.onDeleted(context, appWidgetIds);
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        context.getClass();
        intent.getClass();
        super.onReceive(context, intent);
        if(kotlin.jvm.internal.Intrinsics.areEqual(intent.getAction(), "com.zenvadex.app.widget.REFRESH") || kotlin.jvm.internal.Intrinsics.areEqual(intent.getAction(), "com.zenvadex.app.widget.CACHE_UPDATED")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // An extra of 0 means no particular widget was named, and 0 is also
            // AppWidgetManager.INVALID_APPWIDGET_ID. In that case every widget of this kind is
            // updated.
            int intExtra = intent.getIntExtra("appWidgetId", 0);
            appWidgetManager.getClass();

            int[] appWidgetIds;
            if(intExtra != 0) {
                appWidgetIds = new int[1];
                appWidgetIds[0] = intExtra;
            } else {
                appWidgetIds = appWidgetManager.getAppWidgetIds(WidgetUtils.providerComponent(context, this.kind));
                appWidgetIds.getClass();
            }

            WidgetKind widgetKind = kind;
            // Only the REFRESH action forces a refresh; the cache-updated action redraws with
            // forceRefresh false.
            boolean forceRefresh = kotlin.jvm.internal.Intrinsics.areEqual(intent.getAction(), "com.zenvadex.app.widget.REFRESH");
            WidgetUtils.updateWidgets(context, widgetKind, appWidgetManager, appWidgetIds, forceRefresh);
        }
    }


    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        context.getClass();
        appWidgetManager.getClass();
        appWidgetIds.getClass();
        // Updates sent by the system always force a refresh.
        WidgetUtils.updateWidgets(context, this.kind, appWidgetManager, appWidgetIds, true);
    }
}
