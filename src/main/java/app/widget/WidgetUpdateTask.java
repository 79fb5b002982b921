/*
 * Runnable that redraws a fixed list of widgets of one kind. For each id it checks the stored
 * enabled setting, builds RemoteViews from a fresh snapshot and pushes them through
 * AppWidgetManager. Widgets whose setting is disabled are left as they are.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.concurrent.ExecutorService;

import widget.WidgetUtils;

public final class WidgetUpdateTask implements Runnable {

    public final int[] widgetIds;
    public final WidgetRepository repository;
    public final AppWidgetManager manager;
    public final Context context;
    public final WidgetKind kind;

    public WidgetUpdateTask(int[] widgetIds, WidgetRepository repository, AppWidgetManager manager, Context context, WidgetKind kind) {
        this.widgetIds = widgetIds;
        this.repository = repository;
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for(int id : widgetIds) {
            Integer appWidgetId = id;
            WidgetRepository widgetRepository = repository;
            // Each enabled widget loads a snapshot twice: once here to read its settings, and
            // again below with its message for drawing.
            if(WidgetRepository.loadSnapshot(widgetRepository, appWidgetId, 2).settings.widgetEnabled) {
                WidgetSnapshot snapshot = widgetRepository.loadSnapshotWithMessage(id);
                ExecutorService executor = BaseWidgetProvider.executor;
                RemoteViews views = WidgetUtils.buildRemoteViews(this.context, this.kind, id, snapshot);

                manager.updateAppWidget(id, views);
            }
        }
    }
}
