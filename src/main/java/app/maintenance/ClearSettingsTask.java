/*
 * Performs a settings-maintenance action on the activity's "zenvadex_native_settings" preferences,
 * chosen by kind. Kind 0 and any kind other than 1 wipe every key. Kind 1 switches off four
 * feature flags and cancels glucose notifications. The result is Unit.INSTANCE on success, or null
 * after logging "Check failed." when a wipe cannot be written.
 */
package app.maintenance;

import android.content.Context;

import com.zenvadex.app.MainActivity;

import app.logging.Logger2;

import app.clearall.ProcessIncarnation;

import app.notify.GlucoseNotificationHelper;

import app.lang.Unit;

import app.functions.Task;

public final class ClearSettingsTask implements Task {
    public final int kind;
    public final MainActivity activity;

    public ClearSettingsTask(MainActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object run() {
        Unit unit;
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        Unit unit2 = Unit.INSTANCE;
        switch (i) {
            case 0:
                ProcessIncarnation processToken = MainActivity.processToken;
                // commit writes synchronously and returns whether the write succeeded, which lets
                // a failed wipe be reported to the caller as null.
                if (mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().clear().commit()) {
                    unit = unit2;
                } else {
                    Logger2.fail("Check failed.");
                    unit = null;
                }
                return unit;
            case 1:
                // Other keys are left untouched. The commit result is ignored, so this branch
                // always returns Unit, and notifications are cancelled only after the flags are
                // written.
                mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().putBoolean("car_notifications_enabled", false).putBoolean("widget_enabled", false).putBoolean("watch_notifications_enabled", false).putBoolean("smart_alerts_enabled", false).commit();
                GlucoseNotificationHelper.cancelNotifications(mainActivity);
                return unit2;
            default:
                if (mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().clear().commit()) {
                    unit = unit2;
                } else {
                    Logger2.fail("Check failed.");
                    unit = null;
                }
                return unit;
        }
    }
}
