/*
 * A Supplier that performs one of three actions on the activity's "zenvadex_native_settings"
 * preferences, chosen by mode at construction. Mode 0 clears the preferences, drops the history
 * importer's candidate and deletes its directory tree. Mode 1 switches four feature flags off and
 * asks the notification helper to refresh. Any other mode only clears the preferences. Success returns
 * AppInfo.INSTANCE; a failed commit or delete is logged through JournalLogger and returns null.
 */
package app.bridge2;

import app.credentials.Checks;
import app.files.FileWalk;
import app.files.FileWalkIterator;
import app.files.WalkDirection;
import app.function.Supplier;
import app.history.LocalHistoryImporter;
import app.notify.GlucoseNotificationHelper;
import app.runtime.ObjectUtils;

import android.content.Context;

import com.zenvadex.app.MainActivity;

import v4.AppInfo;

import java.io.File;

public final class SettingsResetTask implements Supplier {

    public final MainActivity activity;

    /**
     * Selects the branch in get: 0 is a full reset including history, 1 disables features, and any
     * other value is a preferences-only clear.
     */
    public final int mode;

    public SettingsResetTask(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        AppInfo appInfo = AppInfo.INSTANCE;
        MainActivity mainActivity = this.activity;
        boolean cleared = false;
        switch (mode) {
            case 0:
                // commit writes synchronously and returns false on failure, so the history
                // directory is touched only after the preferences are cleared.
                if (mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().clear().commit()) {
                    LocalHistoryImporter localHistoryImporter = mainActivity.historyImporter;
                    if (localHistoryImporter == null) {
                        // throwUninitialized is expected to throw; the throw null after it keeps
                        // this branch from falling through.
                        ObjectUtils.throwUninitialized("historyImport");
                        throw null;
                    }
                    localHistoryImporter.candidate = null;
                    File file = (File) localHistoryImporter.dir;
                    if (file.exists()) {
                        // Delete the directory contents bottom-up, then the directory itself.
                        FileWalk walk = new FileWalk(file, WalkDirection.BOTTOM_UP);
                        FileWalkIterator iterator = new FileWalkIterator(walk);
                        while (true) {
                            if (!iterator.hasNext()) {
                                // The walk skips the root itself because of the areEqual check
                                // below, so the root is deleted here once its children are gone.
                                // cleared then depends on isAbsent confirming the result.
                                if (file.exists() && !file.delete()) {
                                    Checks.failStateMessage("Check failed.");
                                    return null;
                                }
                                cleared = localHistoryImporter.isAbsent();
                                break;
                            }
                            File child = (File) iterator.next();
                            // Bottom-up order yields children before their parent, so each
                            // directory is already empty when its own delete runs. A failed delete
                            // returns null and leaves the remaining entries in place.
                            if (!ObjectUtils.areEqual(child, file) && child.exists() && !child.delete()) {
                                Checks.failStateMessage("Check failed.");
                                return null;
                            }
                        }
                    } else {
                        cleared = true;
                    }
                    if (cleared) {
                        return appInfo;
                    }
                    Checks.failStateMessage("Check failed.");
                } else {
                    Checks.failStateMessage("Check failed.");
                }
                return null;
            case 1:
                // Unlike modes 0 and 2, the result of commit is ignored here, so mode 1 always
                // returns AppInfo.INSTANCE.
                mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().putBoolean("car_notifications_enabled", false).putBoolean("widget_enabled", false).putBoolean("watch_notifications_enabled", false).putBoolean("smart_alerts_enabled", false).commit();
                GlucoseNotificationHelper.refreshNotifications(mainActivity);
                return appInfo;
            default:
                if (!mainActivity.getSharedPreferences("zenvadex_native_settings", Context.MODE_PRIVATE).edit().clear().commit()) {
                    Checks.failStateMessage("Check failed.");
                    return null;
                }
                return appInfo;
        }
    }
}
