/*
 * Runs one deferred action, chosen by kind, against target. Kind 0 names the preferences file
 * under the app's files directory, kind 1 reports the activity as fully drawn, kind 2 runs two
 * checks, and any other kind finishes a broadcast's pending result.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.media.session.q_2;

import app.activity.ReportingActivity;
import app.checks.Checker;
import app.core.AppInfo;
import app.credentials.Checks;
import app.functions.Supplier;

import com.zenvadex.app.notifications.ZenvaDexNotificationReceiver;

import java.io.File;

public final class DeferredTask implements Supplier {
    public final int kind;
    public final Object target;

    public DeferredTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object compute() {
        Object obj;
        AppInfo appInfo = AppInfo.INSTANCE;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                // Resolves to filesDir/datastore/FlutterSharedPreferences.preferences_pb; the file
                // is only named here, never created or read.
                obj = new File(((Context) obj2).getApplicationContext().getFilesDir(), "datastore/" + ("FlutterSharedPreferences" + ".preferences_pb"));
                break;
            case 1:
                ((ReportingActivity) obj2).reportFullyDrawn();
                return null;
            case 2:
                boolean z = false;
                // The first check's result is discarded and only the second decides. Any
                // throwable, including a null Boolean failing to unbox, leaves z false.
                try {
                    ((Checker) ((q_2) obj2).e).get();
                    z = (Boolean) ((Checker) ((q_2) obj2).f).get();
                } catch (Throwable unused) {
                }
                if (z) {
                    return appInfo;
                }
                // A failed check returns null only after calling failStateMessage.
                Checks.failStateMessage("Check failed.");
                return null;
            default:
                int i = ZenvaDexNotificationReceiver.STABILITY;
                ((BroadcastReceiver.PendingResult) obj2).finish();
                return appInfo;
        }
        return obj;
    }
}
