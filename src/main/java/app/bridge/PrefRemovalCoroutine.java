/*
 * Edits a preference store inside a suspend block whose behaviour depends on kind, with the
 * receiver kept in result. Kind 0 removes one key, kind 1 compares two GlucoseResult versions, and
 * kind 2 removes a list of boolean keys or clears every preference. invoke builds a fresh instance
 * through create, which binds the receiver, and then runs invokeSuspend at once with
 * AppInfo.INSTANCE as the resumed value. Kinds 0 and 2 report AppInfo.INSTANCE, while kind 1
 * reports the Boolean from invokeSuspend.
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
import app.glucose.ErrorDetails;
import app.glucose.GlucoseResult;
import app.util.ObjectUtils;

import java.util.List;

public final class PrefRemovalCoroutine extends SuspendBlock implements SuspendFunction2 {
    public final int kind;
    /**
     * Holds a String key for kind 0, a GlucoseResult for kind 1, and a List of names or null for
     * kind 2.
     */
    public final Object argument;
    public Object result;

    public PrefRemovalCoroutine(Object obj, ResumeHandle continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                PrefRemovalCoroutine prefRemovalCoroutine = (PrefRemovalCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo = AppInfo.INSTANCE;
                prefRemovalCoroutine.invokeSuspend(appInfo);
                return appInfo;
            }
            case 1:
                return ((PrefRemovalCoroutine) create((GlucoseResult) obj, (ResumeHandle) obj2)).invokeSuspend(AppInfo.INSTANCE);
            default: {
                PrefRemovalCoroutine prefRemovalCoroutine3 = (PrefRemovalCoroutine) create((PreferenceEditor) obj, (ResumeHandle) obj2);
                AppInfo appInfo2 = AppInfo.INSTANCE;
                prefRemovalCoroutine3.invokeSuspend(appInfo2);
                return appInfo2;
            }
        }
    }

    @Override
    public final ResumeHandle create(Object obj, ResumeHandle continuation) {
        Object obj2 = this.argument;
        switch (this.kind) {
            case 0:
                PrefRemovalCoroutine prefRemovalCoroutine = new PrefRemovalCoroutine((String) obj2, continuation, 0);
                // The receiver passed to create is stored in result, and invokeSuspend reads it
                // back from there.
                prefRemovalCoroutine.result = obj;
                return prefRemovalCoroutine;
            case 1:
                PrefRemovalCoroutine prefRemovalCoroutine2 = new PrefRemovalCoroutine((GlucoseResult) obj2, continuation, 1);
                prefRemovalCoroutine2.result = obj;
                return prefRemovalCoroutine2;
            default:
                PrefRemovalCoroutine prefRemovalCoroutine3 = new PrefRemovalCoroutine((List) obj2, continuation, 2);
                prefRemovalCoroutine3.result = obj;
                return prefRemovalCoroutine3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Object obj2 = this.argument;
        AppInfo appInfo = AppInfo.INSTANCE;
        switch (i) {
            case 0: {
                PreferenceEditor preferenceEditor = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                String str = (String) obj2;
                // Picks the key's type by its name: the analytics-removal marker is removed as an
                // int key, the analytics-enabled flag as a boolean key, and every other name as a
                // string key.
                if (ObjectUtils.areEqual(str, "zenvadex_analytics_removal_v1_complete")) {
                    PreferenceKey key = IoUtils.intKey(str);
                    // Each removal in this class is preceded by ensureMutable on the same editor.
                    preferenceEditor.ensureMutable();
                    preferenceEditor.preferencesMap.remove(key);
                } else if (ObjectUtils.areEqual(str, "zenvadex_google_analytics_enabled")) {
                    PreferenceKey key = IoUtils.booleanKey(str);
                    preferenceEditor.ensureMutable();
                    preferenceEditor.preferencesMap.remove(key);
                } else {
                    PreferenceKey key = IoUtils.stringKey(str);
                    preferenceEditor.ensureMutable();
                    preferenceEditor.preferencesMap.remove(key);
                }
                return appInfo;
            }
            case 1: {
                PreconditionUtils.throwOnFailure(obj);
                GlucoseResult glucoseResult = (GlucoseResult) this.result;
                // Returns true only for an ErrorDetails whose version is at most the argument's.
                // With an argument at version 5, an ErrorDetails at version 3 or 5 gives true, one
                // at version 6 gives false, and any result that is not an ErrorDetails gives
                // false.
                return Boolean.valueOf((glucoseResult instanceof ErrorDetails) && glucoseResult.version <= ((GlucoseResult) obj2).version);
            }
            default: {
                PreferenceEditor preferenceEditor2 = (PreferenceEditor) this.result;
                PreconditionUtils.throwOnFailure(obj);
                List list = (List) obj2;
                // A null list clears every preference, while an empty list removes nothing; each
                // listed name is removed as a boolean key.
                if (list != null) {
                    for (String str2 : (Iterable<String>) list) {
                        PreferenceKey key = IoUtils.booleanKey(str2);
                        preferenceEditor2.ensureMutable();
                        preferenceEditor2.preferencesMap.remove(key);
                    }
                } else {
                    preferenceEditor2.ensureMutable();
                    preferenceEditor2.preferencesMap.clear();
                }
                return appInfo;
            }
        }
    }
}
