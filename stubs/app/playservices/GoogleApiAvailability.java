// Stands in for Play services base's GoogleApiAvailability as the lifecycle helper calls it.
// There is no Play services here: no error has a resolution.
package app.playservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.apicall.Credential;
import app.apicall.LifecycleState;

public final class GoogleApiAvailability {
    public Intent getErrorResolutionIntent(Context context, int code, String tag) {
        return null;
    }

    /** Shows the error dialog for code. */
    public boolean g(Activity activity, LifecycleState fragment, int code, Credential cancelListener) {
        return false;
    }

    /** Shows dialog under tag. */
    public static void e(Activity activity, Dialog dialog, String tag, Credential cancelListener) {
        dialog.show();
    }
}
