package tasks;

import android.content.Context;

import app.bridge.DeferredTask;
import app.notify.GlucoseNotificationHelper;

/**
 * The notification receiver's background refresh (mode 2, its only kind): posts the notifications
 * from the cached readings and settings and schedules the next refresh, then runs the callback,
 * which finishes the broadcast's pending result even when the refresh throws.
 */
public final class RefreshTask implements Runnable {
    public final Context context;
    public final int mode;
    public final DeferredTask callback;

    public RefreshTask(Context context, int mode, DeferredTask callback) {
        this.context = context;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GlucoseNotificationHelper.refreshNotifications(context);
            GlucoseNotificationHelper.scheduleRefresh(context, null);
        } finally {
            callback.compute();
        }
    }
}
