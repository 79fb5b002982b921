/*
 * Writes one boolean preference inside a suspend block, with the editor bound into result by
 * create. Kind 0 holds a preference name and turns it into a boolean key at write time, while kind
 * 1 already holds a PreferenceKey and writes to it directly. invoke creates a fresh copy and runs
 * it at once, and always returns AppInfo.INSTANCE.
 */
package app.bridge;

import app.core.AppInfo;
import app.coroutines.ResumeHandle;
import app.coroutines.impl.SuspendBlock;
import app.functions.SuspendFunction2;
import app.preconditions.PreconditionUtils;
import app.prefs.PreferenceEditor;
import app.prefs.PreferenceKey;
import app.prefs.keys.IoUtils;

public final class PrefWriteCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final int kind;
    public final boolean boolValue;
    /**
     * Holds a String name for kind 0 or a PreferenceKey for kind 1; create casts to match, so a
     * mismatched argument fails there with ClassCastException.
     */
    public final Object argument;
    public Object result;

    public PrefWriteCoroutine(Object obj, boolean z, ResumeHandle continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.argument = obj;
        this.boolValue = z;
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        switch (this.kind) {
            case 0:
                PrefWriteCoroutine prefWriteCoroutine = new PrefWriteCoroutine((String) this.argument, this.boolValue, continuation, 0);
                // Stores the receiver so that invokeSuspend can use it as the editor.
                prefWriteCoroutine.result = obj;
                return prefWriteCoroutine;
            default:
                PrefWriteCoroutine prefWriteCoroutine2 = new PrefWriteCoroutine((PreferenceKey) this.argument, this.boolValue, continuation, 1);
                prefWriteCoroutine2.result = obj;
                return prefWriteCoroutine2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PreferenceEditor preferenceEditor;
        int i = this.kind;
        boolean z = this.boolValue;
        Object obj2 = this.argument;
        AppInfo appInfo = AppInfo.INSTANCE;
        switch (i) {
            case 0:
                preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                // For example, a name such as "x" under kind 0 is written to
                // IoUtils.booleanKey("x") with the stored boolValue, true or false.
                PreferenceKey key = IoUtils.booleanKey((String) obj2);
                Boolean valueOf = Boolean.valueOf(z);
                // getClass() throws NullPointerException for a null editor before put runs.
                preferenceEditor.getClass();
                preferenceEditor.put(key, valueOf);
                break;
            default:
                preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                preferenceEditor.put((PreferenceKey) obj2, Boolean.valueOf(z));
                break;
        }
        return appInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PrefWriteCoroutine prefWriteCoroutine = (PrefWriteCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo = AppInfo.INSTANCE;
                prefWriteCoroutine.invokeSuspend(appInfo);
                return appInfo;
            default:
                PrefWriteCoroutine prefWriteCoroutine2 = (PrefWriteCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo2 = AppInfo.INSTANCE;
                prefWriteCoroutine2.invokeSuspend(appInfo2);
                return appInfo2;
        }
    }
}
