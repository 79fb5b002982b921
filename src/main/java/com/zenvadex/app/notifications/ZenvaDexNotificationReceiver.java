/*
 * Handles broadcasts for the glucose notification by switching on the intent action. The mark-read
 * and reply actions call GlucoseNotificationHelper directly and return. Package-replaced,
 * boot-completed and refresh actions all fall through to one shared path. That path runs a
 * RefreshTask on the helper's executor and holds the broadcast open with goAsync() until the
 * DeferredTask callback completes. Any other action, or a missing action, is ignored.
 */
package com.zenvadex.app.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import app.bridge.DeferredTask;
import app.notify.GlucoseNotificationHelper;

import tasks.RefreshTask;

public final class ZenvaDexNotificationReceiver extends BroadcastReceiver {
    public static final int STABILITY = 0;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        String action = intent.getAction();
        // A broadcast without an action has nothing to dispatch on, so it is dropped before the
        // switch.
        if (action == null) {
            return;
        }
        // Cases that break fall through to the asynchronous refresh below; cases that return skip
        // it.
        switch (action) {
            case "android.intent.action.MY_PACKAGE_REPLACED":
                break;
            case "android.intent.action.BOOT_COMPLETED":
                break;
            case "com.zenvadex.app.notification.MARK_READ": {
                ExecutorService executor = GlucoseNotificationHelper.executor;
                GlucoseNotificationHelper.markNotificationsRead(applicationContext);
                return;
            }
            case "com.zenvadex.app.notification.REPLY": {
                ExecutorService executor = GlucoseNotificationHelper.executor;
                GlucoseNotificationHelper.refreshNotifications(applicationContext);
                return;
            }
            case "com.zenvadex.app.notification.REFRESH":
                break;
            default:
                return;
        }
        // goAsync() must be called before onReceive returns, so the pending result reaches the
        // callback while the task runs off the main thread.
        BroadcastReceiver.PendingResult goAsync = goAsync();
        ExecutorService executorService = GlucoseNotificationHelper.executor;
        // DeferredTask's default kind finishes the pending result once the refresh has run.
        DeferredTask callback = new DeferredTask(3, goAsync);
        Context refreshContext = applicationContext.getApplicationContext();
        executorService.execute(new RefreshTask(refreshContext, 2, callback));
    }
}
