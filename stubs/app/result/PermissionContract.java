/*
 * Stand-in for the Health Connect client's permission request contract, which no registry here
 * serves: the intent asks the Health Connect app for a set of permissions, and its result lists
 * those granted.
 */
package app.result;

import android.content.Context;
import android.content.Intent;

import contract.ResultContract;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PermissionContract extends ResultContract {
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.health.ACTION_REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.health.EXTRA_PERMISSIONS";
    private final String providerPackageName;

    public PermissionContract(String providerPackageName) {
        this.providerPackageName = providerPackageName;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        Collection<?> permissions = (Collection<?>) input;
        return new Intent(ACTION_REQUEST_PERMISSIONS).setPackage(providerPackageName)
                .putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
    }

    /** The granted permissions: those listed in the result intent, none without one. */
    @Override
    public Object parseResult(int resultCode, Intent intent) {
        String[] granted = intent == null ? null : intent.getStringArrayExtra(EXTRA_PERMISSIONS);
        return granted == null ? Collections.emptySet() : new LinkedHashSet<>(Arrays.asList(granted));
    }
}
